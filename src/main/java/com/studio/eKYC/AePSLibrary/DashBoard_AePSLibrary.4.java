package com.studio.eKYC.AePSLibrary;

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
 * Activity that runs the second-factor Aadhaar check: a bottom sheet where the user picks a
 * biometric device, accepts the terms, and the chosen vendor's RD service app is launched for
 * capture.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {

    /**
     * Static and written nowhere in this class; the sheet's checkbox is a local of the same name,
     * so this field never reflects that checkbox.
     */
    public static CheckBox terms;
    SharedPreferences settings;
    TextView termsandconditions;
    Context ctx=this;
    /**
     * Device key picked in the bottom sheet. It stays "" until the spinner reports a non-zero
     * position, and the OK handler ends in its last else while it is still "".
     */
    String choosendevicebottom="";
    String devicename="";
    String devicenamebottom="";
    String aadharFetchedfor2FA="";
    /**
     * "2" marks a fingerprint capture and "1" an iris capture; every capture branch sets it before
     * launching.
     */
    String isiris="2";
    BottomSheetDialog mBottomSheetDialog2FA;
    /**
     * Spinner rows. Index 0 is the placeholder, and indexes 1 to 13 must stay in the same order as
     * the switch cases in the selection listener.
     */
    ArrayList<String> SelectedDeviceData=new ArrayList<>();


    /**
     * ********2FA********
     */
    private void start2FA() {


        // The sheet is inflated and shown on the UI thread, so start2FA can be called from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new sheet replaces this field on every call.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);
                mBottomSheetDialog2FA.setContentView(sheetView);


                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                // These locals hide the fields of the same names, so only the sheet's own views
                // are read below.
                TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);

                // Both texts use the same mask, so the number in the label and the number in the
                // consent sentence always match.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");

                ArrayAdapter ad = new ArrayAdapter(DashBoard_AePSLibrary.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
                selecteddevicebottom.setAdapter(ad);

                // Restores the device saved under "selectedPreDevice". Any exception here is
                // caught, so the sheet still opens with the spinner at its default row.
                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Registered after the restored selection. The spinner still reports its current
                // item once it is laid out, and that is what fills choosendevicebottom for a
                // restored device.
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                        // Picking the placeholder row leaves choosendevicebottom at its previous
                        // value. OK still rejects it because it checks the row position first.
                        if (position != 0) {
                            switch (position) {
                                case 1:
                                    choosendevicebottom = "mantra";
                                    break;

                                case 2:
                                    choosendevicebottom = "mantra l1";
                                    break;


                                case 3:
                                    choosendevicebottom = "morpho";

                                    // Only the two devices on cases 3 and 4 query their RD service
                                    // for device info as soon as they are picked. Request code 3
                                    // keeps that reply apart from capture results, which use 4.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.scl.rdservice");
                                        // If the vendor package is not installed this throws, and
                                        // the error is only logged. Installation is checked again
                                        // when OK is pressed.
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


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Order matters: first the device row, then the terms checkbox, and only
                        // then the device key. A stale key never starts a capture while the
                        // placeholder is shown or the terms are unticked.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else if (choosendevicebottom == "mantra") {

                            // Reset to fingerprint here so an earlier iris attempt does not carry
                            // over into this capture.
                            isiris = "2";
                            devicenamebottom = "Mantra";

                            // A null launch intent means the package has no launchable activity.
                            // The user is sent to get the app instead, and nothing is captured in
                            // this tap.
                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.mantra.rdservice");

                            } else {


                                try {
                                    // If getPIDOptions returns null, nothing is launched and no
                                    // message is shown.
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.mantra.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        // Request code 4 is used for every capture, fingerprint or
                                        // iris, so the result is told apart by isiris and
                                        // devicenamebottom or devicename.
                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "mantra l1") {

                            isiris = "2";
                            // Both variants share this display name; only the target package
                            // differs.
                            devicenamebottom = "Mantra";

                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.mantra.mfs110.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        // The same as setting the action after creating the
                                        // intent, as the first two branches do.
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.scl.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.idemia.l1rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.acpl.registersdk");

                                        // Checks whether the package declares an activity for the
                                        // capture action with MATCH_DEFAULT_ONLY. If nothing
                                        // matches, a toast is shown, and any failure from the
                                        // launch below is caught by the surrounding catch.
                                        List<ResolveInfo> modes = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        boolean isIntentSafe = modes.size() > 0;
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }


                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.acpl.registersdk_l1");

                                        // Same resolver check as the non-L1 branch, against the L1
                                        // package.
                                        List<ResolveInfo> modes = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        boolean isIntentSafe = modes.size() > 0;
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }


                                        intent.putExtra("PID_OPTIONS", pidoptions);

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


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        // A null data Uri gives the same intent as the action-only
                                        // constructor.
                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("co.aratek.asix_gms.rdservice");

                                        startActivityForResult(rdIntent, 4);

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
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.evolute.rdservice");

                                        startActivityForResult(rdIntent, 4);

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
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.precision.pb510.rdservice");

                                        startActivityForResult(rdIntent, 4);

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
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("in.co.precisionit.innaitaadhaar");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }else if (choosendevicebottom == "secugen") {
                            isiris = "2";
                            devicenamebottom = "SecuGen";

                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.secugen.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.secugen.rdservice");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                            devicename = "mantramis100";


                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");

                            } else {

                                try {
                                    // Set inside the try and before the options are built, so
                                    // isiris is already "1" even if building them throws.
                                    isiris = "1";
                                    String pidoptions = getPIDOptionsforIRIS();

                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                        intent.setPackage("com.mantra.mis100v2.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // Reached when no listener callback has set a key yet, for example
                            // when the restored row was shown but the spinner never reported it.
                            Toast.makeText(DashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // A cancelable sheet can be dismissed with back or an outside tap, and then no
                // capture is started.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();

            }
        });


    }

}
