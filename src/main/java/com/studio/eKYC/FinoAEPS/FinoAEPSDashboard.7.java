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
 * Activity that registers an Aadhaar number for AEPS by taking a biometric capture from an
 * external RD service app chosen by the user.
 */
public class FinoAEPSDashboard extends AppCompatActivity {
    /**
     * Request codes that tell the two kinds of returned result apart: 3 for a device info query, 5
     * for a biometric capture.
     */
    private static final int REQ_DEVICE_INFO = 3;
    private static final int REQ_DEVICE_CAPTURE = 5;
    public static CheckBox terms;
    String choosendevicebottom = "";
    String devicenamebottom = "";
    TextView termsandconditions;
    BottomSheetDialog mBottomSheetDialog2FA;
    SharedPreferences settings;
    Context ctx = this;
    String devicename = "";
    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String aadharFetchedfor2FA = "";
    /**
     * Holds "2" for every fingerprint device and "1" only for the iris branch, which is why each
     * fingerprint branch sets it back to "2".
     */
    String isiris = "2";


    /*
     * Shows the registration bottom sheet: the masked Aadhaar number, the device
     * picker and the terms check box. On confirm it either asks to install the
     * chosen RD service or starts its biometric capture.
     */
    private void startFinoRegistration() {
        // Views and dialogs must be built and shown on the main thread, so the whole sheet is set
        // up inside runOnUiThread and this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on every call, and the field then points only to the
                // newest one.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomfinoregistration, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                // These locals hide the fields of the same names. The click handler reads this
                // local check box, so the static terms field is not set here.
                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);
                // The same formatter output goes into both texts, so the number shows in one form
                // in the label and in the terms line.
                Maskformatter maskformatter = new Maskformatter("AAXX-XXXX-AAAA", '-');
                aadhardisplay.setText("Aadhaar No. : " + maskformatter.format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + maskformatter.format(aadharFetchedfor2FA) + " belongs to me, and I am agree with all Terms and Conditions!!");

                // The spinner uses SelectedDeviceData as it stands, so list positions must line up
                // with the switch below: position 0 is the prompt, and 1 to 13 are the devices in
                // switch order.
                selecteddevicebottom.setAdapter(new ArrayAdapter(FinoAEPSDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // The saved device name preselects an entry only when it equals an item of
                // SelectedDeviceData exactly. Any failure here is caught so the sheet still opens.
                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null)
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    else
                        selecteddevicebottom.setSelection(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
                        // Position 0 is the prompt row. Picking it leaves choosendevicebottom at
                        // its previous value, so the OK button checks the spinner position rather
                        // than this string.
                        if (selectedItemPosition != 0) {
                            switch (selectedItemPosition) {
                                case 1:
                                    choosendevicebottom = "mantra";
                                    break;
                                case 2:
                                    choosendevicebottom = "mantra l1";
                                    break;
                                case 3:
                                    // Morpho devices also get an RD service info query as soon as
                                    // they are picked. Its result comes back under
                                    // REQ_DEVICE_INFO, not the capture code.
                                    choosendevicebottom = "morpho";
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.scl.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_INFO);
                                    } catch (Exception ex) {
                                        Log.e("Error", ex.toString());
                                    }
                                    break;
                                case 4:
                                    choosendevicebottom = "morpho l1";
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.idemia.l1rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_INFO);
                                    } catch (Exception ex) {
                                        Log.e("Error", ex.toString());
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
                                // Positions past 13 set nothing, and the OK button then falls
                                // through to the "No Device Selected" toast.
                                default:
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order of checks is device position, then the terms box, then device
                        // dispatch. A user sees only the first unmet condition.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (terms.isChecked() == false) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else if (choosendevicebottom == "mantra") {
                            // Each branch records the display name and finger mode before the RD
                            // package check, so both are set even when the install path is taken.
                            isiris = "2";
                            devicenamebottom = "Mantra";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed or has no launcher entry, and that null result is what
                            // sends the user to install the RD service instead of starting a
                            // capture.
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.rdservice");

                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.mantra.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    // When no PID options come back, no capture starts and the
                                    // user sees no message.
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        // The Mantra branches set the action but no package, so
                                        // any installed app that handles the fingerprint CAPTURE
                                        // action can receive the request. Most other branches pin
                                        // the package with setPackage.
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        // The captured PID data comes back under
                                        // REQ_DEVICE_CAPTURE. Every device branch, iris included,
                                        // uses this same code.
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "mantra l1") {
                            isiris = "2";
                            devicenamebottom = "Mantra L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.mfs110.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "morpho") {
                            isiris = "2";
                            devicenamebottom = "Morpho";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.scl.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.scl.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        // The request is bound to the same package whose presence
                                        // was just checked, so only that vendor's RD service
                                        // handles it.
                                        intent.setPackage("com.scl.rdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "morpho l1") {
                            isiris = "2";
                            devicenamebottom = "Morpho L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.idemia.l1rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setPackage("com.idemia.l1rdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "bluprints") {
                            isiris = "2";
                            devicenamebottom = "Next Biometric";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice");

                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "startek") {
                            isiris = "2";
                            devicenamebottom = "StarTek";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.acpl.registersdk");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.acpl.registersdk");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        // This counts the activities that resolve the CAPTURE
                                        // action. When none resolve, a toast is shown, but the
                                        // capture is still started after it, and any exception
                                        // from the start is caught below.
                                        boolean isIntentSafe = (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "startek l1") {
                            isiris = "2";
                            devicenamebottom = "StarTek L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.acpl.registersdk_l1");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        boolean isIntentSafe = (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "aratek") {
                            isiris = "2";
                            devicenamebottom = "AraTek";
                            PackageManager pckManager = getPackageManager();
                            // Passing a null Uri gives the same intent as the single-argument
                            // constructor used in the other branches.
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("co.aratek.asix_gms.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "evolute") {
                            isiris = "2";
                            devicenamebottom = "Evolute";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.evolute.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.evolute.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.evolute.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "precision") {
                            isiris = "2";
                            devicenamebottom = "Precision";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.precision.pb510.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.precision.pb510.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "precision l1") {
                            isiris = "2";
                            devicenamebottom = "Precision L1";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "secugen") {
                            // Here the display name is set before isiris, the reverse of the other
                            // branches, and the result is the same.
                            devicenamebottom = "SecuGen";
                            isiris = "2";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.secugen.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.secugen.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.secugen.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                            devicename = "mantramis100";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                            if (intent_test == null) {
                                DownloadApplication("com.mantra.mis100v2.rdservice");
                            } else {
                                try {
                                    // Set to "1" before the options are built, so the value
                                    // reflects the iris capture that is about to start.
                                    isiris = "1";
                                    // Iris capture needs its own PID options. The fingerprint
                                    // options built by getPIDOptions are not used for this device.
                                    String PIDOPTIONS = getPIDOptionsforIRIS();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        Intent intent = new Intent();
                                        // This sends the iris CAPTURE action with no package set,
                                        // so any app that handles it may respond, not only the
                                        // package checked above.
                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Reached when a non-zero position is selected but choosendevicebottom
                            // matches no branch, for example when it is still empty or the
                            // position has no case in the switch.
                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A cancelable sheet can be dismissed with back or by touching outside it.
                // Dismissing it starts no capture and does not reset the chosen device.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }

}
