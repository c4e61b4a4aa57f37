package com.studio.eKYC.FinoAEPS;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinoCashWithdrawal extends AppCompatActivity {
    public static EditText mobile;
    public static EditText name;
    Context ctx=this;
    private Dialog dialog;
    SharedPreferences settings;
    CountDownTimer myCountDownTimer;


    String aadharNo;
    String bankname ="";
    String bankiin="";
    String finotxnid;

    byte[] byteArray;


    /*  Mini Statement request  */
    private void RequestMinistatement(String devicedata) {
        dialog.show();

        // Keys and values are sent as parallel lists matched by position, so the order of key.add
        // calls must mirror the order of data.add calls exactly, e.g. the fourth value (aadharNo)
        // pairs with "aadhar".
        ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();

        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

            data.add(FinoCashWithdrawal.this.getString(R.string.fino_domain_library));
            data.add("bank_txn");
            data.add(getIntent().getStringExtra("token"));
            data.add(aadharNo);
            data.add(bankname);
            data.add(bankiin);
            data.add(FinoCashWithdrawal.this.getIntent().getStringExtra("lat"));
            data.add(FinoCashWithdrawal.this.getIntent().getStringExtra("lon"));
            data.add(mobile.getText().toString());
            data.add(name.getText().toString());
            // amount
            data.add("0");
            // service type
            data.add("MS");
            data.add(devicedata);
            data.add(isiris);
            data.add(androidId);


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
        key.add("deviceid");

        // The request blocks on get() until the response arrives, so it runs on its own thread; UI
        // work from here goes through runOnUiThread inside finalsuccessresponse.
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String responce = getResponce.execute().get().toString();
                    showToast(responce);
                    JSONObject jo = new JSONObject(responce);

                    // Any response code that contains the digit 1 counts as accepted, e.g. "1" or
                    // "10".
                    if(jo.getString("ResponseCode").contains("1")) {
                        // getString throws JSONException when Status, Aadhar or Balance is absent,
                        // which falls to the JSON catch below. The fields read with optString fall
                        // back to empty text instead.
                        String status = jo.getString("Status");
                        String aadhar = jo.getString("Aadhar");
                        String balance = jo.getString("Balance");
                        String date = jo.optString("TxnDate");
                        String bankName = jo.optString("BankName");
                        String rrn = jo.optString("RRN");

                        // The match ignores case, so "Failed" and "FAILED" both take this branch.
                        if (status.toLowerCase().contains("failed")) {
                            String errormessage = jo.optString("ResponseStatus");
                            finalsuccessresponse(errormessage, "Mini Statement Status");
                        } else {
                            // On success ResponseStatus carries the statement entries as a JSON
                            // array. On failure, in the branch above, it carries a message string.
                            JSONArray miniStatementList = jo.getJSONArray("ResponseStatus");
                            if (miniStatementList != null)
                                startActivity(new Intent(ctx, FinoMiniStatmentList.class)
                                        .putExtra("availbal", balance)
                                        .putExtra("aadharno", aadhar)
                                        .putExtra("printdate", date)
                                        .putExtra("ministatelist", miniStatementList.toString())
                                        .putExtra("logo", byteArray)
                                        .putExtra("bankname", bankName)
                                        .putExtra("rrn", rrn)
                                        .putExtra("transactionid", jo.optString("transactionid"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                            else {
                                finalsuccessresponse(status, "Mini Statement Status");
                            }
                        }
                            dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        // The launching intent, with all its extras, is reused as the result, and
                        // the server message is added under "value".
                        Intent resultIntent = getIntent();
                        resultIntent.putExtra("value", jo.optString("ResponseStatus"));
                        // -1 is Activity.RESULT_OK, so a rejected request still reports OK. The
                        // caller has to read "value" to tell what happened.
                        setResult(-1, resultIntent);
                        finish();
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("value", "Something Went Wrong!!!");
                    setResult(-1, resultIntent);
                    finish();
                }
            }
        };
        thread.start();


    }

    /**
     * Sent as the "isiris" request value. It is set when the object is built, so it is already "2"
     * by the time RequestMinistatement runs.
     */
    String isiris="2";
    /**
     * Shows a result sheet with the given header and message. Every path through its OK button
     * clears finotxnid and closes this activity.
     */
    private void finalsuccessresponse(String details,String title){

        final String  s = details,title1 = title;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx,R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null);
                mBottomSheetDialog.setContentView(sheetView);

                TextView tvtitle = mBottomSheetDialog.findViewById(R.id.title);
                TextView tvdetails = mBottomSheetDialog.findViewById(R.id.msg);
                TextView tvheader = mBottomSheetDialog.findViewById(R.id.header);

                tvheader.setText(title1);
                tvdetails.setText(s);

                Button btnOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isTxn2fa is "1", myCountDownTimer must already be running, because
                        // it is cancelled here.
                        if (getIntent().getStringExtra("isTxn2fa").compareToIgnoreCase("0") == 0) {
                            mBottomSheetDialog.dismiss();
                            finotxnid="";
                            finish();
                        } else if (getIntent().getStringExtra("isTxn2fa").compareToIgnoreCase("1") == 0) {
                            mBottomSheetDialog.dismiss();
                            myCountDownTimer.cancel();
                            finotxnid="";
                            finish();
                        } else {
                            mBottomSheetDialog.dismiss();
                            finotxnid="";
                            finish();
                        }

                    }
                });

                // Back and outside taps are ignored, so OK is the only way to leave the sheet.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();

            }
        });
    }


    /**
     * Holds the device chosen in the preference sheet. It changes only when a radio button changes
     * while the sheet is open.
     */
    String selectedPreDevice="";
    /* Open the Device Preference Bottom Sheet */
    public void openDevicePrefence() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx,R.style.BottomDialog_Lib);
                    View sheetView = getLayoutInflater().inflate(R.layout.row_bottomdevicepreferencefino, null);
                    mBottomSheetDialog.setContentView(sheetView);

                    Button btnOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                    RadioGroup devicegroup = mBottomSheetDialog.findViewById(R.id.rgroupdevice);

                    RadioButton mantra = mBottomSheetDialog.findViewById(R.id.mantrabottom);
                    RadioButton mantraLone= mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                    RadioButton morpho= mBottomSheetDialog.findViewById(R.id.morphobottom);
                    RadioButton morphoL1= mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                    RadioButton next= mBottomSheetDialog.findViewById(R.id.nextbottom);
                    RadioButton startek= mBottomSheetDialog.findViewById(R.id.startekbottom);
                    RadioButton startekLone= mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                    RadioButton aratek= mBottomSheetDialog.findViewById(R.id.aratekbottom);
                    RadioButton evolute= mBottomSheetDialog.findViewById(R.id.evolutebottom);
                    RadioButton precision= mBottomSheetDialog.findViewById(R.id.precisionbottom);
                    RadioButton precisionLone= mBottomSheetDialog.findViewById(R.id.precisionlonebottom);
                    RadioButton secugen= mBottomSheetDialog.findViewById(R.id.secugenbottom);
                    RadioButton mantramis= mBottomSheetDialog.findViewById(R.id.mantramis);

                    // The stored name selects the matching radio button, ignoring case. A stored
                    // name that matches none of these leaves nothing selected. These names must
                    // match the strings assigned in the listener below.
                    if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra Device") == 0) {
                        mantra.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MFS110 L1 Device") == 0) {
                        mantraLone.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho Device") == 0) {
                        morpho.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho L1 Device") == 0) {
                        morphoL1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Next Device") == 0) {
                        next.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek Device") == 0) {
                        startek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek L1 Device") == 0) {
                        startekLone.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("AraTek Device") == 0) {
                        aratek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Evolute Device") == 0) {
                        evolute.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB510 Device") == 0) {
                        precision.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB1000 L1 Device") == 0) {
                        precisionLone.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("SecuGen Device") == 0) {
                        secugen.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device") == 0) {
                        mantramis.setChecked(true);
                    }


                    // The listener is attached after the stored choice has been checked, so that
                    // initial selection does not change selectedPreDevice. If the user presses OK
                    // without picking anything, the current value of selectedPreDevice is saved,
                    // which starts as empty.
                    devicegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (checkedId == R.id.mantrabottom) {
                                selectedPreDevice="Mantra Device";
                            } else if (checkedId == R.id.mantralonebottom) {
                                selectedPreDevice="Mantra MFS110 L1 Device";
                            } else if (checkedId == R.id.morphobottom) {
                                selectedPreDevice="Morpho Device";
                            } else if (checkedId == R.id.morphol1bottom) {
                                selectedPreDevice ="Morpho L1 Device";
                            } else if (checkedId == R.id.nextbottom) {
                                selectedPreDevice="Next Device";
                            } else if (checkedId == R.id.startekbottom) {
                                selectedPreDevice="StarTek Device";
                            } else if (checkedId == R.id.starteklonebottom) {
                                selectedPreDevice="StarTek L1 Device";
                            } else if (checkedId == R.id.aratekbottom) {
                                selectedPreDevice="AraTek Device";
                            }else if (checkedId == R.id.evolutebottom) {
                                selectedPreDevice="Evolute Device";
                            }else if (checkedId == R.id.precisionbottom) {
                                selectedPreDevice ="Precision PB510 Device";
                            }else if (checkedId == R.id.precisionlonebottom) {
                                selectedPreDevice ="Precision PB1000 L1 Device";
                            }else if (checkedId == R.id.secugenbottom) {
                                selectedPreDevice ="SecuGen Device";
                            }else if (checkedId == R.id.mantramis) {
                                selectedPreDevice="Mantra MIS100 IRIS Device";
                            } else {
                                selectedPreDevice="";
                            }
                        }
                    });


                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toast is shown before the preference is written.
                            Toast.makeText(FinoCashWithdrawal.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();

                            SharedPreferences sharedPreferences = ctx.getSharedPreferences("ekycLoginDevice", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("selectedPreDevice", selectedPreDevice);
                            // commit writes to storage synchronously, so the new preference is
                            // saved before the sheet closes.
                            editor.commit();
                            mBottomSheetDialog.dismiss();
                        }
                    });
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

}
