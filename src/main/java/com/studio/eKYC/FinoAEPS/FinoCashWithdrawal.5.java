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
 * Activity for the cash withdrawal flow. The part here runs the second-factor biometric check, in
 * which the customer picks a capture device, accepts the terms and hands off to that device's RD
 * service app.
 */
public class FinoCashWithdrawal extends AppCompatActivity {
    /**
     * Field initializers run after the superclass constructor, so this already refers to the live
     * activity. The anonymous listeners below use it as their Context.
     */
    Context ctx = this;
    /**
     * The submit handler reads the local CheckBox found in the sheet at 52, which shadows this
     * static field.
     */
    public static CheckBox terms;
    TextView termsandconditions;
    String devicename = "";
    /**
     * Entry order must match the position switch in the spinner listener. Index 0 is a placeholder
     * that submit rejects, and positions 1 to 13 map to fixed device keys, so reordering or
     * inserting entries sends the capture to the wrong RD service package.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String aadharFetchedfor2FA = "";

    BottomSheetDialog mBottomSheetDialog2FA;

    SharedPreferences settings;

    String choosendevicebottom = "";
    String devicenamebottom = "";
    /**
     * "2" marks a fingerprint capture and "1" marks an iris capture. Each fingerprint branch
     * resets it before launching, and the iris branch sets it only once its package is known to be
     * installed.
     */
    String isiris = "2";

    // Shows the 2FA bottom sheet where the user picks a biometric device, accepts the terms
    // and starts the RD service capture for that device.
    private void start2FA() {
        // Inflating views and showing a dialog must happen on the main thread, which lets start2FA
        // be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // A fresh dialog replaces the field on every call, so the field always refers to
                // the sheet shown most recently.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                final Spinner selecteddevicebottom=(Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button bnsubmit = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhar = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView tandcview = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);
                // The same mask is used here and in the terms text at 54, so the number shown and
                // the number the customer accepts are formatted alike.
                aadhar.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                tandcview.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");


                ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(FinoCashWithdrawal.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
                selecteddevicebottom.setAdapter(myAdapter);
                try {
                    // getString with a non-null default returns the stored value or "". If
                    // settings itself is null, the NullPointerException lands in the catch below,
                    // and the spinner keeps its first entry.
                    if(settings.getString("selectedPreDevice", "").toString() != null) {
                        // The saved name must equal a list entry exactly, because indexOf uses
                        // equals and returns -1 when nothing matches.
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    }else{
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A Spinner also reports its initial or restored selection once laid out, so
                // choosendevicebottom can be set, and positions 3 and 4 can fire their info
                // request, without any touch from the user.
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // The placeholder leaves choosendevicebottom unchanged. Submit checks
                            // the position itself, so a stale key from an earlier choice is never
                            // used while position 0 is shown.
                            case 0:
                                break;
                            case 1:
                                choosendevicebottom="mantra";
                                break;
                            case 2:
                                choosendevicebottom="mantra l1";
                                break;
                            case 3:
                                choosendevicebottom="morpho";
                                // Positions 3 and 4 also ask their RD service for device info as
                                // soon as they are selected, with request code 3 kept apart from
                                // the capture code 4. If the package is missing,
                                // startActivityForResult throws ActivityNotFoundException, which
                                // is only logged here, and the install prompt appears only on
                                // submit.
                                try {
                                    Intent rdService = new Intent();
                                    rdService.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    rdService.setPackage("com.scl.rdservice");
                                    startActivityForResult(rdService, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom="morpho l1";
                                try {
                                    Intent rdService = new Intent();
                                    rdService.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    rdService.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(rdService, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 5:
                                choosendevicebottom="bluprints";
                                break;
                            case 6:
                                choosendevicebottom="startek";
                                break;
                            case 7:
                                choosendevicebottom="startek l1";
                                break;
                            case 8:
                                choosendevicebottom="aratek";
                                break;
                            case 9:
                                choosendevicebottom="evolute";
                                break;
                            case 10:
                                choosendevicebottom="precision";
                                break;
                            case 11:
                                choosendevicebottom="precision l1";
                                break;
                            case 12:
                                choosendevicebottom="secugen";
                                break;
                            case 13:
                                choosendevicebottom="mantramis100";
                                break;
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                bnsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Device choice is checked before the terms, so a user missing both sees
                        // only the device message first.
                        if(selecteddevicebottom.getSelectedItemPosition()==0){
                            showToast("Toast Please Select Device");
                        }else if(!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        }else{
                            boolean isAppInstalled;

                            // These comparisons use ==, which matches only because
                            // choosendevicebottom is assigned from these same string literals in
                            // the listener. A value built at runtime, such as one read from
                            // preferences, would match no branch.
                            if(choosendevicebottom=="mantra"){
                                isiris="2";
                                devicenamebottom="Mantra";
                                // An installed package counts as present only if it has a launcher
                                // activity. A package without one is treated as missing, and the
                                // download prompt is shown instead.
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        // When getPIDOptions returns null, nothing is launched and
                                        // the user gets no message.
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.mantra.rdservice");
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            // Every capture uses request code 4, whatever the
                                            // device. The result handler tells devices apart only
                                            // through isiris and devicenamebottom, which is why
                                            // both are set before launching.
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }else if(choosendevicebottom=="mantra l1"){
                                isiris="2";
                                devicenamebottom="Mantra L1";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.mantra.mfs110.rdservice");
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="morpho"){
                                isiris="2";
                                devicenamebottom="Morpho";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.scl.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            // Passing the action to the constructor is equivalent
                                            // to the setAction form used in the branches above.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.scl.rdservice");
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="morpho l1"){
                                isiris="2";
                                devicenamebottom="Morpho L1";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.idemia.l1rdservice");
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="bluprints"){
                                isiris="2";
                                devicenamebottom="Next Biometric";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="startek"){
                                isiris="2";
                                devicenamebottom="StarTek";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.acpl.registersdk");
                                            // The query is used only to decide whether to show the
                                            // toast, and the capture is launched either way. If no
                                            // activity resolves, startActivityForResult throws
                                            // ActivityNotFoundException, and the catch below
                                            // swallows it.
                                            final int deviceDetected = (getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0) ? 1 : 0;
                                            if(deviceDetected==0){
                                                Toast.makeText(ctx, "No Finger print Scanner Available",Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="startek l1"){
                                isiris="2";
                                devicenamebottom="StarTek L1";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.acpl.registersdk_l1");
                                            final int deviceDetected = (getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0) ? 1 : 0;
                                            if(deviceDetected==0){
                                                Toast.makeText(ctx, "No Finger print Scanner Available",Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="aratek"){
                                isiris="2";
                                devicenamebottom="AraTek";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            // A null data Uri here makes this the same as the
                                            // action-only constructor.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="evolute"){
                                isiris="2";
                                devicenamebottom="Evolute";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            intent.setPackage("com.evolute.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="precision"){
                                isiris="2";
                                devicenamebottom="Precision";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            intent.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="precision l1"){
                                isiris="2";
                                devicenamebottom="Precision L1";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(choosendevicebottom=="secugen"){
                                isiris="2";
                                devicenamebottom="SecuGen";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") != null;
                                if (!isAppInstalled)
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                else {
                                    try {
                                        String pIDOptions = getPIDOptions();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            intent.setPackage("com.secugen.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else  if(choosendevicebottom.compareToIgnoreCase("mantramis100")==0){
                                devicename="mantramis100";
                                String packagename = "com.mantra.mis100v2.rdservice";
                                isAppInstalled = getPackageManager().getLaunchIntentForPackage(packagename) != null;
                                if (!isAppInstalled)
                                    DownloadApplication(packagename);
                                else {

                                    try {
                                        // isiris is set only after the install check passes. When
                                        // the package is missing, isiris keeps whatever value an
                                        // earlier selection left.
                                        isiris="1";
                                        String pIDOptions = getPIDOptionsforIRIS();
                                        if (pIDOptions != null) {
                                            Log.e("PidOptions", pIDOptions);
                                            Intent intent = new Intent();
                                            // Iris capture uses its own action and
                                            // getPIDOptionsforIRIS. Fingerprint PID options sent
                                            // to this action would not match the iris modality.
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.setPackage(packagename);
                                            intent.putExtra("PID_OPTIONS", pIDOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }else{
                                // Reached only when the position is nonzero but the listener set
                                // no known key, for example an entry past index 13 in
                                // SelectedDeviceData.
                                Toast.makeText(FinoCashWithdrawal.this,"Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }

                        }




                    }


                });
                // A cancelled sheet launches nothing and leaves choosendevicebottom and isiris as
                // they were for the next call.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }
}
