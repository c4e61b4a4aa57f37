package com.studio.eKYC.FinoAEPS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.Maskformatter;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the AEPS dashboard that runs a two-factor check. It shows a bottom sheet where the
 * user picks a biometric device and accepts the terms, then sends an RD service capture request
 * for that device.
 */
public class FinoAEPSDashboard extends AppCompatActivity {

    Context ctx = this;

    String devicename = "";

    public static CheckBox terms;
    SharedPreferences settings;

    BottomSheetDialog mBottomSheetDialog2FA;

    TextView termsandconditions;

    /**
     * Spinner labels for the bottom sheet. Position 0 is treated as "no device", and positions 1
     * to 13 must stay in the same order as the cases in onItemSelected, or a label will start the
     * wrong device's capture.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<>();

    /**
     * Aadhaar number shown, masked, on the bottom sheet. It must be set before start2FA runs,
     * because the text is built once when the sheet is created.
     */
    String aadharFetchedfor2FA = "";

    /**
     * Device key set by the spinner listener and read by the OK button. It stays at its last value
     * when position 0 is picked.
     */
    String choosendevicebottom = "";
    String devicenamebottom = "";
    /**
     * "2" on every fingerprint path and "1" only on the iris path. It is set just before the
     * capture intent is sent.
     */
    String isiris = "2";

    // Shows the bottom sheet for two-factor authentication and starts the capture on the chosen device
    private void start2FA(){
        // Creating and showing a dialog has to happen on the main thread. runOnUiThread runs the
        // block at once if already on it, and otherwise queues it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

                View view = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);

                mBottomSheetDialog2FA.setContentView(view);

                // These views are looked up in the sheet's layout, not the activity's. The OK
                // handler therefore checks the sheet's own checkbox.
                final Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button ok = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView tandc = mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);


                // The same mask is applied in both texts, so the number the user sees matches the
                // one named in the consent sentence.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                tandc.setText("By clicking I Accept that this Aadhaar No. " +
                        new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA)
                        + " belongs to me, and I agree with all Terms and Conditions.");
                // The adapter is attached before the saved selection is restored, so setSelection
                // has items to index into.
                selecteddevicebottom.setAdapter(new ArrayAdapter<>(FinoAEPSDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // Restores the device last saved under "selectedPreDevice" by matching its label.
                // Any exception is only printed, so the rest of the sheet is still set up.
                try {
                    if (settings.getString("selectedPreDevice", "").toString()!=null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Maps a spinner position to a device key. Nothing else is stored here,
                        // because the install check and capture only happen when OK is pressed.
                        switch (i) {
                            case 0:
                                // The placeholder row leaves choosendevicebottom unchanged. The OK
                                // handler rejects position 0 on its own.
                                break;
                            case 1:
                                choosendevicebottom = "mantra";

                                break;
                            case 2:
                                choosendevicebottom = "mantra l1";


                                break;
                            case 3:
                                choosendevicebottom = "morpho";

                                // For these two devices, picking the row already sends an RD
                                // service INFO request to the vendor package. Its result comes
                                // back under request code 3, kept apart from capture's 4.
                                try {
                                    Intent intent_discover = new Intent();
                                    intent_discover.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent_discover.setPackage("com.scl.rdservice");
                                    startActivityForResult(intent_discover, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());

                                }
                                break;

                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent intent_discover = new Intent();
                                    intent_discover.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent_discover.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(intent_discover, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;


                            case 5:
                                choosendevicebottom = "bluprints";

                                break;

                            case 6:
                                choosendevicebottom = "startek";

                                break;

                            case 7:
                                choosendevicebottom = "startek l1";

                                break;

                            case 8:
                                choosendevicebottom = "aratek";

                                break;
                            case 9:
                                choosendevicebottom = "evolute";

                                break;
                            case 10:
                                choosendevicebottom = "precision";

                                break;
                            case 11:
                                choosendevicebottom = "precision l1";

                                break;
                            case 12:
                                choosendevicebottom = "secugen";

                                break;
                            case 13: {
                                choosendevicebottom = "mantramis100";

                                break;
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The checks run in order: a device must be chosen, then the terms box
                        // must be ticked, and only then is the device resolved and capture
                        // started.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else {
                            if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else {
                                // Each fingerprint branch follows the same pattern. It sets the
                                // modality and display name, opens the download flow if the RD
                                // service package is missing, and otherwise sends a CAPTURE intent
                                // with PID_OPTIONS under request code 4.
                                if (choosendevicebottom == "mantra") {
                                    isiris = "2";
                                    devicenamebottom = "Mantra";

                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed or has no launcher activity. Either case goes
                                    // to the download flow rather than to capture.
                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            // A null PID options string means no capture is
                                            // started and nothing is shown to the user.
                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

                                                // No package is set on this capture intent. The
                                                // system resolves it to whichever installed app
                                                // handles the fingerprint CAPTURE action, which may
                                                // not be the package checked above.
                                                Intent intent = new Intent();
                                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom == "mantra l1") {
                                    isiris = "2";
                                    devicenamebottom = "Mantra L1";
                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

                                                Intent intent = new Intent();
                                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (choosendevicebottom == "morpho") {
                                    isiris = "2";
                                    devicenamebottom = "Morpho";
                                    if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.scl.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);
                                                // The package is pinned here, so the capture goes
                                                // only to the vendor RD service checked above, even
                                                // if other RD services are installed.
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.setPackage("com.scl.rdservice");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom == "morpho l1") {
                                    isiris = "2";
                                    devicenamebottom = "Morpho L1";
                                    if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.setPackage("com.idemia.l1rdservice");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);

                                            }


                                        } catch (Exception e) {

                                            e.printStackTrace();

                                        }
                                    }
                                } else if (choosendevicebottom == "bluprints") {
                                    isiris = "2";
                                    devicenamebottom = "Next Biometric";

                                    if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);

                                            }


                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom == "startek") {
                                    isiris = "2";
                                    devicenamebottom = "StarTek";

                                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                        DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);

                                                // This intent has no package set, so the query looks
                                                // at every app that handles the fingerprint CAPTURE
                                                // action.
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                PackageManager manager = getPackageManager();
                                                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                boolean isIntentSafe = infos.size() > 0;
                                                // The toast does not stop the flow. If no activity
                                                // matches, startActivityForResult below throws, and
                                                // the catch only prints the trace.
                                                if (!isIntentSafe) {
                                                    Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                }

                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);


                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();

                                        }
                                    }
                                } else if (choosendevicebottom == "startek l1") {
                                    isiris = "2";
                                    devicenamebottom = "StarTek L1";

                                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                        DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);

                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                PackageManager manager = getPackageManager();
                                                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                boolean isIntentSafe = infos.size() > 0;
                                                if (!isIntentSafe) {
                                                    Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                }


                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);


                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }

                                } else if (choosendevicebottom == "aratek") {
                                    isiris = "2";
                                    devicenamebottom = "AraTek";

                                    if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                // A null Uri adds no data, so this is the same as
                                                // building the intent from the action alone.
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                intent.setPackage("co.aratek.asix_gms.rdservice");
                                                startActivityForResult(intent, 4);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (choosendevicebottom == "evolute") {
                                    isiris = "2";
                                    devicenamebottom = "Evolute";

                                    if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                intent.setPackage("com.evolute.rdservice");
                                                startActivityForResult(intent, 4);
                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }

                                } else if (choosendevicebottom == "precision") {

                                    isiris = "2";
                                    devicenamebottom = "Precision";

                                    if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                intent.setPackage("com.precision.pb510.rdservice");

                                                startActivityForResult(intent, 4);

                                            }

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom == "precision l1") {

                                    isiris = "2";
                                    devicenamebottom = "Precision L1";

                                    if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                        DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                intent.setPackage("in.co.precisionit.innaitaadhaar");

                                                startActivityForResult(intent, 4);

                                            }

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom == "secugen") {

                                    isiris = "2";
                                    devicenamebottom = "SecuGen";

                                    if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                intent.setPackage("com.secugen.rdservice");
                                                startActivityForResult(intent, 4);

                                            }

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                                    // The iris path writes devicename and calls
                                    // DownloadApplication, where the fingerprint paths write
                                    // devicenamebottom and call
                                    // DownloadApplicationforBottomDialog.
                                    devicename = "mantramis100";

                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                        DownloadApplication("com.mantra.mis100v2.rdservice");
                                    } else {

                                        try {


                                            // isiris is switched to "1" only once the RD service
                                            // is known to be installed.
                                            isiris = "1";

                                            String pidOptions = null;
                                            // Iris capture uses its own PID options builder and
                                            // the iris CAPTURE action. It still returns under
                                            // request code 4, like fingerprint capture.
                                            pidOptions = getPIDOptionsforIRIS();
                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

                                                Intent intent = new Intent();
                                                intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                intent.putExtra("PID_OPTIONS", pidOptions);
                                                startActivityForResult(intent, 4);
                                            }


                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Reached when choosendevicebottom matches none of the keys
                                    // above, for example when it is still empty.
                                    Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    }
                });


                // The sheet can be dismissed with back or an outside tap, which leaves any started
                // capture running.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }


}
