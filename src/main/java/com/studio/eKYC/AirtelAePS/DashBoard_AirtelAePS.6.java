package com.studio.eKYC.AirtelAePS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.R;
import java.util.Arrays;

/**
 * Hosts the two-factor authentication sheet. It keeps the chosen auth type, device and capture
 * type in fields so later steps can read them after the capture app returns.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    BottomSheetDialog mBottomSheetDialog2FA;
    TextView txt4;
    public static CheckBox terms;

    /**
     * Captured when the activity is constructed. It is used as the Context for the sheet and for
     * toasts in the startek branches.
     */
    Context ctx = this;

    String choosendevicebottom = "";
    String devicename = "";
    String devicenamebottom = "";
    /**
     * "0" is the fingerprint value and is what biotype holds until a capture branch assigns it.
     */
    String biotype = "0";
    String choosenAuthType = "Biometric";
    SharedPreferences settings;

    /**
     * Shows the two-factor authentication bottom sheet, lets the user pick an auth type
     * and device, and starts the capture flow for the selected biometric device.
     */
    private void start2FA() {

        // Views and the dialog must be created on the main thread. Wrapping the body lets start2FA
        // be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new sheet and a new set of listeners are built on every call, and the field
                // points at the latest one.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_airtel2fadialog, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                RadioGroup radioGroup = mBottomSheetDialog2FA.findViewById(R.id.rg_group_authtype);
                RadioButton usingbiometric = mBottomSheetDialog2FA.findViewById(R.id.usingbiometric);
                RadioButton usingfaceauth = mBottomSheetDialog2FA.findViewById(R.id.usingfaceauth);
                LinearLayout faceAuthNoteLinear = mBottomSheetDialog2FA.findViewById(R.id.faceAuthNoteLinear);
                LinearLayout fingerprintAuthNoteLinear = mBottomSheetDialog2FA.findViewById(R.id.fingerprintAuthNoteLinear);
                // These locals hide the txt4 and terms fields of the same name. Every read in this
                // sheet, including the terms check on OK, uses the views found in this dialog, not
                // the fields.
                TextView txt4 = mBottomSheetDialog2FA.findViewById(R.id.txt4);
                LinearLayout spinnerlinear = mBottomSheetDialog2FA.findViewById(R.id.spinnerlinear);
                CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);

                CustomImageAdapter customAdapter = new CustomImageAdapter(DashBoard_AirtelAePS.this, flags, DeviceNames);
                selecteddevicebottom.setAdapter(customAdapter);
                // Every opening starts in biometric mode whatever was picked last time.
                // choosendevicebottom is not reset here, so it keeps the previous device until the
                // spinner reports a selection.
                choosenAuthType = "Biometric";

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.usingbiometric) {
                            choosenAuthType = "Biometric";
                            faceAuthNoteLinear.setVisibility(View.GONE);
                            fingerprintAuthNoteLinear.setVisibility(View.VISIBLE);
                            txt4.setVisibility(View.VISIBLE);
                            spinnerlinear.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.usingfaceauth) {
                            choosenAuthType = "Face";
                            faceAuthNoteLinear.setVisibility(View.VISIBLE);
                            fingerprintAuthNoteLinear.setVisibility(View.GONE);
                            // Face capture needs no external scanner, so the device label and
                            // spinner are hidden. The OK button stays visible in both modes.
                            txt4.setVisibility(View.GONE);
                            spinnerlinear.setVisibility(View.GONE);
                            buttonOk.setVisibility(View.VISIBLE);
                        } else {
                            choosenAuthType = "Biometric";
                            faceAuthNoteLinear.setVisibility(View.GONE);
                            fingerprintAuthNoteLinear.setVisibility(View.VISIBLE);
                            txt4.setVisibility(View.VISIBLE);
                            spinnerlinear.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Preselect the device that was chosen before, if any
                try {
                    // Any exception while reading or applying the saved device is only printed.
                    // The sheet still opens with the spinner on its default item.
                    String selectedPreDevice = settings.getString("selectedPreDevice", "").toString();
                    if (selectedPreDevice != null && !selectedPreDevice.isEmpty()) {
                        // indexOf returns -1 when the saved name is not in DeviceNames, for
                        // example after the list changed. The else branch then falls back to the
                        // placeholder at 0.
                        int deviceSelectedNo = Arrays.asList(DeviceNames).indexOf(selectedPreDevice);
                        if (deviceSelectedNo != -1) {
                            // Spinner reports its current selection once laid out, so the listener
                            // attached below still receives this preselection. A preselected
                            // device therefore sets choosendevicebottom, and may send the INFO
                            // request, without the user touching the spinner.
                            selecteddevicebottom.setSelection(deviceSelectedNo);
                        } else {
                            selecteddevicebottom.setSelection(0);
                        }
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Positions must follow the order of DeviceNames and flags given to the
                        // adapter. Position 0 is the "no device" entry: it leaves
                        // choosendevicebottom untouched, and the OK button rejects it by position,
                        // not by that field.
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                choosendevicebottom = "mantra";
                                break;
                            case 2:
                                choosendevicebottom = "mantra l1";
                                break;
                            case 3:
                                // Only the two positions that send an INFO request do so when
                                // selected, before OK is pressed. The reply arrives under request
                                // code 3, which keeps it apart from capture replies (4 for
                                // fingerprint and iris, 5 for face).
                                choosendevicebottom = "morpho";
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent.setPackage("com.scl.rdservice");
                                    // The activity is started for result, so a missing or failing
                                    // target only logs the exception. The spinner selection still
                                    // stands.
                                    startActivityForResult(intent, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(intent, 3);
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

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device branches below match on choosendevicebottom, so every key
                        // here must equal a value assigned in the spinner listener above. A value
                        // set nowhere there falls through to the final "No Device Selected" toast.
                        if (choosenAuthType.compareToIgnoreCase("Biometric") == 0) {
                            // This check is by position, so a stale choosendevicebottom from an
                            // earlier opening cannot get past an unselected spinner. Device
                            // selection is checked before the terms box.
                            if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                                showToast("Toast Please Select Device");
                            } else if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else if (choosendevicebottom == "mantra") {
                                // biotype records the type of the pending capture: "0" for every
                                // fingerprint branch, "1" for iris, "2" for face. It is set before
                                // the capture starts.
                                biotype = "0";
                                devicenamebottom = "Mantra";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.rdservice");
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher entry. In that case the user is
                                // offered the download instead of a capture.
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        // A null from getPIDOptions ends the click silently. No
                                        // capture starts and no message is shown.
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            // No package is set, so the capture action goes to
                                            // whichever installed app answers it. If none does,
                                            // the exception is only printed.
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "mantra l1") {
                                biotype = "0";
                                devicenamebottom = "Mantra";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mfs110.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "Morpho";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.scl.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.scl.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // The capture request is sent only to the package
                                            // whose presence was checked above, not to any app
                                            // answering the action.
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
                                biotype = "0";
                                devicenamebottom = "Morpho L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.idemia.l1rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "Next Biometric";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "StarTek";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.acpl.registersdk");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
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
                                biotype = "0";
                                devicenamebottom = "StarTek L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.acpl.registersdk_l1");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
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
                                biotype = "0";
                                devicenamebottom = "AraTek";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("co.aratek.asix_gms.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // The two-argument constructor with a null Uri builds
                                            // the same action-only intent as the one-argument
                                            // form. The target is fixed by setPackage below.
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
                                biotype = "0";
                                devicenamebottom = "Evolute";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.evolute.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "Precision";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.precision.pb510.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "Precision L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                biotype = "0";
                                devicenamebottom = "SecuGen";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.secugen.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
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
                                devicename = "mantramis100";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {
                                    try {
                                        // biotype changes to "1" only once the package is found
                                        // installed. It is set before the PID options are built,
                                        // so a later failure still leaves it at "1".
                                        biotype = "1";
                                        String pidOptions = getPIDOptionsforIRIS();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            // Iris capture uses its own action and
                                            // getPIDOptionsforIRIS, but shares request code 4 with
                                            // fingerprint. biotype is what tells the two apart.
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                // Reached when the spinner is past 0 but choosendevicebottom holds
                                // none of the handled keys, for example while it is still "".
                                Toast.makeText(DashBoard_AirtelAePS.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (choosenAuthType.compareToIgnoreCase("Face") == 0) {
                            // Face mode checks only the terms box; no device is required.
                            if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else {

                                biotype = "2";
                                // The launch intent is only printed and is not used to decide
                                // anything. Whether the face app is present shows up only when
                                // starting the capture fails.
                                Intent i = getPackageManager().getLaunchIntentForPackage("in.gov.uidai.facerd");
                                System.out.println("launch intent" + i);
                                try {
                                    String pidOptions = getPIDOptionsforFaceRD();
                                    if (pidOptions != null) {
                                        Log.e("content", pidOptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                                        // FLAG_ACTIVITY_CLEAR_TOP is set on the face capture
                                        // request only. None of the fingerprint or iris requests
                                        // carry it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // The face capture app takes its options under the
                                        // "request" extra, not "PID_OPTIONS", and replies under
                                        // request code 5.
                                        intent.putExtra("request", pidOptions);
                                        startActivityForResult(intent, 5);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Capture app missing: offer to download the face RD app
                                    DownloadApplicationforBottomDialogforaadharfacerd("in.gov.uidai.facerd");
                                }
                            }
                        } else {
                            // Reached only when choosenAuthType is neither "Biometric" nor "Face".
                            // The radio listener above never assigns any other value.
                            Toast.makeText(DashBoard_AirtelAePS.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Dismissing the sheet keeps choosenAuthType, choosendevicebottom and biotype as
                // they were, and starts nothing.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });

    }
}
