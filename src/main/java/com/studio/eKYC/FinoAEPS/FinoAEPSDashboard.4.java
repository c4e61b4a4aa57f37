package com.studio.eKYC.FinoAEPS;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Sends a mini-statement request, shows the outcome in a bottom sheet or in FinoMiniStatmentList,
 * and lets the user pick a preferred biometric device.
 */
public class FinoAEPSDashboard extends AppCompatActivity {

    String bankname="",bankiin="";
    Context ctx=this;
    private Dialog dialog;
    public static EditText mobile,name;
    String  aadharNo;
    byte[] byteArray = null;
    SharedPreferences settings;
    String selectedPreDevice = "";
    String isiris="2";


    private void RequestMinistatement(String Status) {
        // The dialog stays up until one of the response paths below dismisses it.
        dialog.show();

        // key and data are parallel lists: the name at each index of key labels the value at the
        // same index of data, so both must get entries in the same order. There are 15 of each.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        data.add(getString(R.string.fino_domain_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        // A mini statement moves no money, so the amount is "0" and the service type is "MS".
        data.add("0");
        data.add("MS");
        // The caller's Status string is sent as the pidData field.
        data.add(Status);
        data.add(isiris);
        data.add(android_id);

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


        Thread welcomeThread = new Thread() {

            @Override
            public void run() {
                // get() waits for the server's reply, so the request runs on this separate thread
                // and not on the UI thread.
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    showToast(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code that contains the character 1 counts as accepted, for example "1"
                    // or "11". Any other code goes to the else branch.
                    if (jsonObject.getString("ResponseCode").contains("1")){
                        // Status, Aadhar and Balance are read with getString, so if any is missing
                        // a JSONException is thrown and the catch below closes the screen. The
                        // fields read with optString become "" when absent.
                        String msg=jsonObject.getString("Status");
                        String adhar=jsonObject.getString("Aadhar");
                        String  balance=jsonObject.getString("Balance");


                        String txn_date=jsonObject.optString("TxnDate");
                        String txn_bank=jsonObject.optString("BankName");
                        String rrn=jsonObject.optString("RRN");



                        // A status containing "failed", in any case, means ResponseStatus holds a
                        // message and not a list. That message is shown in a bottom sheet and the
                        // screen stays open.
                        if(msg.toLowerCase().contains("failed")){

                            String jsonArray=jsonObject.optString("ResponseStatus");
                            finalsuccessresponse(jsonArray,"Mini Statement Status");

                        }
                        else{
                            // getJSONArray throws a JSONException if ResponseStatus is missing or
                            // not an array. That falls through to the JSONException catch.
                            final JSONArray jsonArray=jsonObject.getJSONArray("ResponseStatus");
                            if (jsonArray!=null){
                                startActivity(new Intent(ctx, FinoMiniStatmentList.class)
                                        .putExtra("availbal",balance)
                                        .putExtra("aadharno",adhar)
                                        .putExtra("printdate",txn_date)
                                        .putExtra("ministatelist",jsonArray.toString())
                                        .putExtra("logo",byteArray)
                                        .putExtra("bankname",txn_bank)

                                        .putExtra("rrn",rrn)
                                        .putExtra("transactionid",jsonObject.optString("transactionid"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                            }
                            else{
                                finalsuccessresponse(msg,"Mini Statement Status");
                            }
                        }

                        dialog.dismiss();
                    }
                    else {
                        dialog.dismiss();
                        // A rejected request still returns RESULT_OK. The caller gets the server's
                        // ResponseStatus text under "value".
                        Intent i = getIntent();
                        i.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, i);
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
                    Intent i = getIntent();
                    i.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        };
        welcomeThread.start();
    }

    @SuppressLint("WrongConstant")
    private void finalsuccessresponse(String msg, String title) {

        final String message=msg;
        final String titleString=title;
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                final View sheetView = FinoAEPSDashboard.this.getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null);
                mBottomSheetDialog.setContentView(sheetView);
                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView text_mesage = mBottomSheetDialog.findViewById(R.id.msg);
                TextView tv_header = mBottomSheetDialog.findViewById(R.id.header);
                tv_header.setText(titleString);
                text_mesage.setText(message);
                Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                // Not cancelable, so only the OK button closes the message.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();
            }
        });
    }


    /**
     * Shows a bottom sheet for picking the preferred device. The current choice is preselected and
     * the new one is saved when OK is pressed.
     */
    public void  openDevicePrefence()
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    final View sheetView = FinoAEPSDashboard.this.getLayoutInflater().inflate(R.layout.row_bottomdevicepreferencefino, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                    RadioGroup grpdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);
                    RadioButton rdmantra = mBottomSheetDialog.findViewById(R.id.mantrabottom);
                    RadioButton rdmantral1 = mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                    RadioButton rdmorpho = mBottomSheetDialog.findViewById(R.id.morphobottom);
                    RadioButton rdmorphol1 = mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                    RadioButton rdnext = mBottomSheetDialog.findViewById(R.id.nextbottom);
                    RadioButton rdstartek = mBottomSheetDialog.findViewById(R.id.startekbottom);
                    RadioButton rdstarteklone = mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                    RadioButton rdaratek = mBottomSheetDialog.findViewById(R.id.aratekbottom);
                    RadioButton rdevolute = mBottomSheetDialog.findViewById(R.id.evolutebottom);
                    RadioButton rdprecision = mBottomSheetDialog.findViewById(R.id.precisionbottom);
                    RadioButton rdprecisionl1 = mBottomSheetDialog.findViewById(R.id.precisionlonebottom);
                    RadioButton rdsecugen = mBottomSheetDialog.findViewById(R.id.secugenbottom);
                    RadioButton rdmantramis = mBottomSheetDialog.findViewById(R.id.mantramis);
                    // The match is an exact string comparison that ignores case. A stored value
                    // that matches none of these, including "", leaves no button checked.
                    if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra Device") == 0) {
                        rdmantra.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MFS110 L1 Device") == 0) {
                        rdmantral1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho Device") == 0) {
                        rdmorpho.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho L1 Device") == 0) {
                        rdmorphol1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Next Device") == 0) {
                        rdnext.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek Device") == 0) {
                        rdstartek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek L1 Device") == 0) {
                        rdstarteklone.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("AraTek Device") == 0) {
                        rdaratek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Evolute Device") == 0) {
                        rdevolute.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB510 Device") == 0) {
                        rdprecision.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB1000 L1 Device") == 0) {
                        rdprecisionl1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("SecuGen Device") == 0) {
                        rdsecugen.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device") == 0) {
                        rdmantramis.setChecked(true);
                    }
                    grpdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {

                            // These names are the stored values. They must match the strings
                            // compared above, or a saved choice won't be preselected next time.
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
                            } else if (i == R.id.precisionbottom) {
                                selectedPreDevice = "Precision PB510 Device";
                            } else if (i == R.id.precisionlonebottom) {
                                selectedPreDevice = "Precision PB1000 L1 Device";
                            } else if (i == R.id.aratekbottom) {
                                selectedPreDevice = "AraTek Device";
                            } else if (i == R.id.evolutebottom) {
                                selectedPreDevice = "Evolute Device";
                            } else if (i == R.id.secugenbottom) {
                                selectedPreDevice = "SecuGen Device";
                            } else if (i == R.id.mantramis) {
                                selectedPreDevice = "Mantra MIS100 IRIS Device";
                            } else {
                                selectedPreDevice = "";
                            }


                        }
                    });
                    // OK saves whatever selectedPreDevice holds at that moment. If the user never
                    // changes the selection, that is the field's current value, which starts as
                    // "".
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(FinoAEPSDashboard.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();

                            SharedPreferences.Editor sharedPreferences = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                            sharedPreferences.putString("selectedPreDevice", selectedPreDevice);
                            // commit() writes to storage right away, before the sheet closes.
                            sharedPreferences.commit();
                            mBottomSheetDialog.dismiss();
                        }
                    });
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


}
