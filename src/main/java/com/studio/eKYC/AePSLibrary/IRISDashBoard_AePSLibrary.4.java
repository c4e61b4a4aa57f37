package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.Maskformatter;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that asks for an iris capture through an RD service app and sends it with the customer
 * details as a mini statement request. The mobile, name and terms fields are static, so every
 * instance shares them.
 */
public class IRISDashBoard_AePSLibrary extends AppCompatActivity {

    /**
     * Finished together with this activity whenever a result is handed back.
     */
    public static Activity fa;
    public static EditText mobile;
    public static EditText name;
    public static CheckBox terms;

    String bankname = "";
    String bankiin = "";
    private Dialog dialog;

    Context ctx = this;


    TextView termsandconditions;


    SharedPreferences settings;


    String choosendevicebottom = "";

    BottomSheetDialog mBottomSheetDialog2FA;

    String devicename = "";
    /**
     * Spinner entries for the 2FA sheet. Position 0 counts as "no device". A saved preference is
     * only preselected when its text matches an entry here exactly.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String selectedPreDevice = "";
    String aadharFetchedfor2FA = "";
    /**
     * Sent as the "isiris" field. The capture path sets it to "1" again before starting the iris
     * capture.
     */
    String isiris = "1";
    String aadharNo;

    /**
     * Sends the PID block in devicedata with the customer details. Runs the request on a worker
     * thread and UI work is posted back from there.
     */
    private void RequestMinistatement(String devicedata) {

        dialog.show();


        // key and data are parallel lists: the value at index i goes out under the name at index
        // i. Both hold 14 entries, so adding, removing or reordering one list means doing the same
        // to the other.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();


        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());

        // A mini statement moves no money, so the amount is always "0" and the service type is
        // "MS".
        data.add("0");
        data.add("MS");


        data.add(devicedata);
        data.add(isiris);


        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");


        // get() waits for the request to finish, so it must not run on the UI thread.
        new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String str = getResponce.execute().get().toString();


                    showToast(str);


                    JSONObject root = new JSONObject(str);
                    String resp = root.getString("ResponseCode");
                    // Substring test, so any ResponseCode containing the character 1 takes the
                    // success branch.
                    if (resp.contains("1")) {
                        String op = root.getString("Status");
                        String ministatementAadhar = root.getString("Aadhar");
                        final String bal = root.getString("Balance");
                        String txndate = root.optString("TxnDate");


                        // The same key "ResponseStatus" holds a text reason when Status contains
                        // "failed" (in any case) and an array of statement rows otherwise.
                        if (op.toLowerCase().contains("failed")) {

                            String failedreason = root.optString("ResponseStatus");
                            finalsuccessresponse(failedreason, "Mini Statement Status");
                        } else {

                            // A non-array value throws JSONException here and ends in the catch
                            // below, which closes the screen.
                            JSONArray responseMiniStateList = root.getJSONArray("ResponseStatus");
                            if (responseMiniStateList != null) {

                                // With FORWARD_RESULT, the list screen's result goes straight to
                                // whoever started this activity.
                                startActivity(new Intent(ctx, MiniStatementList_AePSLibrary.class)
                                        .putExtra("availbal", bal)
                                        .putExtra("aadharno", ministatementAadhar)
                                        .putExtra("printdate", txndate)
                                        .putExtra("ministatelist", responseMiniStateList.toString())
                                        .putExtra("SelectedMode", "IRIS")
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));


                            } else {
                                finalsuccessresponse(op, "Mini Statement Status");
                            }
                        }
                        dialog.dismiss();
                    } else {

                        dialog.dismiss();

                        // The result reuses the starting intent, so it also carries the token, lat
                        // and lon extras. Failures are still reported as RESULT_OK, and the caller
                        // reads the message from "value".
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra("value", root.optString("ResponseStatus"));
                        setResult(RESULT_OK, returnIntent);
                        fa.finish();

                        finish();
                    }
                } catch (InterruptedException e) {
                    // Interrupted or failed requests only show a toast and leave the screen open
                    // for another try.
                    dialog.dismiss();

                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();

                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // Missing or malformed fields in the reply close both activities with a
                    // generic message in "value".
                    e.printStackTrace();
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, returnIntent);
                    fa.finish();

                    finish();
                }

            }
        }.start();
    }

    /**
     * Called from the worker thread, so it posts to the UI thread before building the sheet.
     */
    private void finalsuccessresponse(final String finalResponse, final String titleString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null);


                mBottomSheetDialog.setContentView(sheetView);


                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                header.setText(titleString);
                msg.setText(finalResponse);


                Button btn = (Button) mBottomSheetDialog.findViewById(R.id.buttonOk);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                // The sheet can't be cancelled, so only the OK button closes it.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();

            }
        });
    }


    /**
     * Shows the device list with the saved choice checked and stores a new choice when OK is
     * pressed.
     */
    public void openDevicePrefence() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure here, such as a view missing from the layout, is only logged and the
                // sheet is not shown.
                try {
                    final BottomSheetDialog mBottomSheetDialog2 = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    View sheetView = getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreference, null);


                    mBottomSheetDialog2.setContentView(sheetView);

                    Button btn = (Button) mBottomSheetDialog2.findViewById(R.id.buttonOk);
                    final RadioGroup rgroupdevice = (RadioGroup) mBottomSheetDialog2.findViewById(R.id.rgroupdevice);
                    final RadioButton mantrabottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.mantrabottom);
                    final RadioButton mantralonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.mantralonebottom);
                    final RadioButton morphobottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.morphobottom);
                    final RadioButton morphol1bottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.morphol1bottom);
                    final RadioButton nextbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.nextbottom);
                    final RadioButton startekbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.startekbottom);
                    final RadioButton starteklonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.starteklonebottom);
                    final RadioButton aratekbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.aratekbottom);
                    final RadioButton evolutebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.evolutebottom);
                    final RadioButton precisionbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.precisionbottom);
                    final RadioButton precisionlonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.precisionlonebottom);
                    final RadioButton secugenbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.secugenbottom);


                    // Case-insensitive match against the saved label. These labels must stay
                    // identical to the ones written in the listener below.
                    if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra Device") == 0) {
                        mantrabottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MFS110 L1 Device") == 0) {
                        mantralonebottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho Device") == 0) {
                        morphobottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho L1 Device") == 0) {
                        morphol1bottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Next Device") == 0) {
                        nextbottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek Device") == 0) {
                        startekbottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek L1 Device") == 0) {
                        starteklonebottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("AraTek Device") == 0) {
                        aratekbottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Evolute Device") == 0) {
                        evolutebottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB510 Device") == 0) {
                        precisionbottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB1000 L1 Device") == 0) {
                        precisionlonebottom.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("SecuGen Device") == 0) {
                        secugenbottom.setChecked(true);
                    }

                    // The saved choice is checked before this listener is attached, so it does not
                    // update selectedPreDevice. Pressing OK without touching the list stores
                    // whatever selectedPreDevice already holds, "" at first.
                    rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (i == R.id.mantrabottom) {
                                selectedPreDevice = "Mantra Device";
                            } else if (i == R.id.mantralonebottom) {
                                selectedPreDevice = "Mantra MFS110 L1 Device";
                            } else if (i == R.id.morphobottom) {
                                selectedPreDevice = "Morpho Device";
                            } else if (i == R.id.morphol1bottom) {
                                selectedPreDevice = "Morpho L1 Device";
                            } else if (i == R.id.nextbottom) {
                                selectedPreDevice = "Next Device";
                            } else if (i == R.id.startekbottom) {
                                selectedPreDevice = "StarTek Device";
                            } else if (i == R.id.starteklonebottom) {
                                selectedPreDevice = "StarTek L1 Device";
                            } else if (i == R.id.aratekbottom) {
                                selectedPreDevice = "AraTek Device";
                            } else if (i == R.id.evolutebottom) {
                                selectedPreDevice = "Evolute Device";
                            } else if (i == R.id.precisionbottom) {
                                selectedPreDevice = "Precision PB510 Device";
                            } else if (i == R.id.precisionlonebottom) {
                                selectedPreDevice = "Precision PB1000 L1 Device";
                            } else if (i == R.id.secugenbottom) {
                                selectedPreDevice = "SecuGen Device";
                            } else {
                                selectedPreDevice = "";
                            }
                        }
                    });


                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();
                            //Saving Device Preference
                            SharedPreferences settings = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE);
                            SharedPreferences.Editor editor3 = settings.edit();
                            editor3.putString("selectedPreDevice", selectedPreDevice);

                            // commit() writes synchronously, so the value is stored before the
                            // sheet closes.
                            editor3.commit();
                            mBottomSheetDialog2.dismiss();
                        }
                    });

                    mBottomSheetDialog2.setCancelable(true);
                    mBottomSheetDialog2.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the 2FA sheet: masked Aadhaar number, device spinner and terms check, then starts the
     * iris capture.
     */
    private void start2FA() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);


                mBottomSheetDialog2FA.setContentView(sheetView);

                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);

                final Button btn = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                final TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);

                final TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);

                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);


                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");

                selecteddevicebottom.setAdapter(new ArrayAdapter<>(IRISDashBoard_AePSLibrary.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // indexOf gives -1 when the saved label is not in SelectedDeviceData. Any
                // exception here is logged, and the sheet still opens.
                try {

                    if (settings.getString("selectedPreDevice", "").toString() != null) {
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
                        // Only position 1 sets a device. Any other position leaves
                        // choosendevicebottom as it was, so after picking 1 and then another entry
                        // it still reads "mantramis100".
                        if (i != 0) {
                            if (i == 1) {
                                choosendevicebottom = "mantramis100";
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position check runs before the terms check, so a missing device is
                        // reported first.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {
                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                devicename = "mantramis100";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                                // A null launch intent means the RD service package is not
                                // installed.
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {

                                    try {

                                        isiris = "1";

                                        String pidOptions = getPIDOptionsforIRIS();


                                        // When no PID options are built, nothing is started and no
                                        // message is shown.
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);


                                            // The PID block comes back through onActivityResult
                                            // with request code 4.
                                            startActivityForResult(intent, 4);
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });

                // Unlike the result sheet, this one can be dismissed without choosing a device.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();

            }
        });


    }

}
