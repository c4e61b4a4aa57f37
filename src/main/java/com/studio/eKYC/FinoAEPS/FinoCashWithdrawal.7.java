package com.studio.eKYC.FinoAEPS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

/**
 * Activity for the cash-withdrawal flow. It lets the user pick a biometric device and launches
 * that device's RD service capture.
 */
public class FinoCashWithdrawal extends AppCompatActivity {
    public static CheckBox terms;

    SharedPreferences settings;

    TextView termsandconditions;

    Context ctx = this;

    String devicename = "";

    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String aadharFetchedfor2FA = "";

    BottomSheetDialog mBottomSheetDialog2FA;
    String choosendevicebottom = "";
    String devicenamebottom = "";
    String isiris = "2";

    /*
     * Shows the bottom sheet for choosing a biometric device and starts the
     * RD service capture for the chosen device.
     */
    private void startFinoRegistration() {
        // The sheet is built inside runOnUiThread, so this method can be called from a background
        // callback without touching views off the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView2 = getLayoutInflater().inflate(R.layout.row_bottomfinoregistration, null);
                mBottomSheetDialog2FA.setContentView(sheetView2);

                Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);

                Button b_ok = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadharnobottom = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                // These locals shadow the same-named fields, including the static terms. The OK
                // handler reads the sheet's own checkbox, and the fields are left untouched.
                TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);
                // The Aadhaar number is shown only through the mask. An empty aadharFetchedfor2FA
                // still produces the label text.
                aadharnobottom.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I am agree with all Terms and Conditions!!");
                selecteddevicebottom.setAdapter(new ArrayAdapter(FinoCashWithdrawal.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));
                try {
                    // Restores the device saved under selectedPreDevice. If that entry is not in
                    // SelectedDeviceData, indexOf returns -1. Any exception here is swallowed so
                    // the sheet still opens.
                    String deviceselected = settings.getString("selectedPreDevice", "").toString();

                    // getString with a non-null default never returns null here, so the
                    // saved-device branch is the one that runs.
                    if (deviceselected != null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is attached after setSelection, so choosendevicebottom comes from
                // the spinner's selection callback and is never set directly from the saved
                // preference.
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position-to-key mapping assumes SelectedDeviceData lists devices in
                        // exactly this order, with index 0 as a non-device entry. Position 0 and
                        // any index above 13 leave choosendevicebottom unchanged. Reordering the
                        // list without updating this switch launches the wrong package.
                        switch (position) {
                            case 1:
                                choosendevicebottom = "mantra";
                                break;
                            case 2:
                                choosendevicebottom = "mantra l1";
                                break;
                            // Choosing either of these two devices immediately fires the RD
                            // service INFO query, before OK is pressed. Its result returns under
                            // request code 3, so it stays apart from capture results, which use
                            // code 5.
                            case 3:
                                choosendevicebottom = "morpho";
                                // If the INFO activity cannot be started, the exception is only
                                // logged. The device key above is already set, so OK still
                                // proceeds to the install check for the same package.
                                try {
                                    Intent rdIntent = new Intent();
                                    rdIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    rdIntent.setPackage("com.scl.rdservice");
                                    startActivityForResult(rdIntent, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent rdIntent = new Intent();
                                    rdIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    rdIntent.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(rdIntent, 3);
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
                            case 13:
                                choosendevicebottom = "mantramis100";
                                break;

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Pressing OK never dismisses the sheet on its own. The capture activity opens
                // above it.
                b_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in a fixed order: device first, then the terms box. Only when
                        // both pass is any package queried or activity started.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {
                            // These == comparisons match only because choosendevicebottom is
                            // always assigned from these same string literals in onItemSelected. A
                            // value built at runtime, such as one read back from preferences,
                            // would fall through to the final else.
                            if (choosendevicebottom == "mantra") {
                                // isiris is "2" on every fingerprint path and "1" only on the iris
                                // path. It is set before launch, so it describes the most recent
                                // capture that was started.
                                isiris = "2";
                                devicenamebottom = "Mantra";
                                // A null launch intent means the RD service package is not
                                // installed. In that case the user is sent to install it and no
                                // capture starts on this tap.
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                } else {
                                    try {
                                        // When getPIDOptions returns null, nothing is launched and
                                        // no message is shown. The sheet simply stays open.
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.mantra.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            // Every capture uses request code 5, whatever the
                                            // device. The result handler therefore tells devices
                                            // apart by isiris and devicenamebottom, not by the
                                            // code.
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "mantra l1") {
                                isiris = "2";
                                devicenamebottom = "Mantra";
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.mantra.mfs110.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.scl.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.idemia.l1rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.acpl.registersdk");
                                            // This lookup only warns. The capture intent is still
                                            // sent even when no activity resolves it, and the
                                            // resulting exception is caught below.
                                            boolean resolved = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ? true : false;
                                            if (resolved == false) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.acpl.registersdk_l1");
                                            boolean resolved = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ? true : false;
                                            if (resolved == false) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            // The explicit null data URI has the same effect as
                                            // the one-argument constructor used in the other
                                            // branches. Putting the extra before setPackage is
                                            // fine, because the order does not matter to the
                                            // intent.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.evolute.rdservice");
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(intent, 5);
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "secugen") {
                                devicenamebottom = "SecuGen";
                                isiris = "2";
                                if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.secugen.rdservice");
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                                // The iris path records the device in devicename, not
                                // devicenamebottom. It also uses DownloadApplication rather than
                                // the bottom-sheet variant, so code that reads devicenamebottom
                                // keeps whatever an earlier fingerprint path left there.
                                devicename = "mantramis100";

                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {

                                    DownloadApplication("com.mantra.mis100v2.rdservice");
                                } else {
                                    try {
                                        // isiris is set to "1" only after the package is confirmed
                                        // installed. If the install prompt is shown instead, the
                                        // previous value remains.
                                        isiris = "1";
                                        String pidOptions = getPIDOptionsforIRIS();
                                        if (pidOptions != null) {

                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            // The iris capture action pairs with
                                            // getPIDOptionsforIRIS. Mixing the fingerprint options
                                            // with this action, or the reverse, sends PID options
                                            // meant for the other modality.
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.setPackage("com.mantra.mis100v2.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                // Reached when a non-zero position was accepted but no key was
                                // set, for example when the listener has not yet reported the
                                // selection, or for a position outside 1 to 13.
                                Toast.makeText(FinoCashWithdrawal.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

                // The sheet can be cancelled by the user, which leaves choosendevicebottom and
                // isiris at whatever the last selection or launch set.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }
}
