package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Builds and sends Aadhaar Pay and mini statement requests, routes each reply to a result screen,
 * a message sheet or back to the caller, and lets the user choose a preferred capture device.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {
    //region Initialization of Controls
    public static Activity fa;
    private Dialog dialog;
    /**
     * Static fields, read when a request is built, so their text at that moment is what gets sent.
     */
    public static EditText amount, mobile, name;
    Context ctx = this;
    //endregion

    //region Global Auto Declaration
    String aadharNo;

    SharedPreferences settings;
    //endregion


    //Region Global Public Initialisation
    String bankname = "", bankiin = "";
    //endregion

    String selectedPreDevice = "";

    /**
     * Sent as the "isiris" parameter in both requests.
     */
    String isiris="2",isTxn2fa="";

    private void RequestAepsAadharPay(String devicedata) {

        dialog.show();
        // key and data are parallel lists: key.get(i) names data.get(i). Both hold 14 entries, so
        // adding, removing or reordering one list without the other shifts every later parameter.
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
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
        data.add(amount.getText().toString());
        // Service type for this request; the mini statement sends "MS" in the same slot.
        data.add("MT");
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


        // get() waits for the reply, so the call runs on a worker thread to keep the UI thread
        // free.
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    // Parsed before the toast, so a reply that isn't JSON skips the toast and goes
                    // straight to the JSONException branch.
                    JSONObject jsonObject = new JSONObject(response);
                    showToast(response);

                    // A substring test, not equality: "1", "10" and "21" all count as success
                    // here.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        // optString gives "" for a missing key, so a reply without Status skips
                        // the failure check below and opens the status screen.
                        String status = jsonObject.optString("Status");
                        String amount_txn = jsonObject.optString("Amount");
                        String aadhar = jsonObject.optString("Aadhar");
                        String bank = jsonObject.optString("Bank");
                        String account_no = jsonObject.optString("account_no");
                        String txn_mode = jsonObject.optString("TxType");
                        String bankrrn = jsonObject.optString("RRN");
                        String balance = jsonObject.optString("Balance");
                        String datetime = jsonObject.optString("TxnDate");
                        String status1 = jsonObject.optString("ResponseStatus");
                        String ClientTxnId = jsonObject.optString("TransactionID");

                        // Lower-cased first so "Failed" and "FAILED" both match.
                        if (status.toLowerCase().contains("failed")) {
                            finalsuccessresponse(status1, "Aadhaar Pay Status");
                            // Only "1" follows the failure sheet with the merchant authentication
                            // step; any other value shows the sheet alone.
                            if(isTxn2fa.compareToIgnoreCase("0")==0)
                            {}
                            else if(isTxn2fa.compareToIgnoreCase("1")==0)
                            {
                                showFailedMerchantAuth();
                            }

                        } else {
                            Intent intent = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount_txn);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bank);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", status1);
                            intent.putExtra("datetime", datetime);
                            intent.putExtra("type", "aadharpay");
                            intent.putExtra("ClientTxnId", ClientTxnId);
                            // Hands this activity's result target to the status screen, so
                            // whatever that screen sets as its result reaches this activity's
                            // caller.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(intent);
                        }

                        dialog.dismiss();
                    } else {
                        // A non-success code ends the flow. The caller gets RESULT_OK with the
                        // server's ResponseStatus under "value". getString throws here when
                        // ResponseStatus is absent, which lands in the JSONException branch
                        // instead.
                        DashBoard_AePSLibrary.this.dialog.dismiss();
                        // Reuses the incoming intent as the result, so the caller gets its own
                        // extras back plus "value".
                        Intent intent = DashBoard_AePSLibrary.this.getIntent();
                        intent.putExtra("value", jsonObject.getString("ResponseStatus"));
                        DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                        fa.finish();
                        DashBoard_AePSLibrary.this.finish();
                    }
                } catch (InterruptedException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = DashBoard_AePSLibrary.this.getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                    fa.finish();
                    DashBoard_AePSLibrary.this.finish();
                }
            }
        };
        thread.start();
    }

    private void RequestMinistatement(String devicedata) {

        dialog.show();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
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
        // Amount slot carries "0" because a mini statement moves no money.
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

        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    // Shown before parsing, so the raw reply appears even when it isn't JSON.
                    showToast(response);
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        // getString, unlike the optString calls in Aadhaar Pay: a reply missing
                        // Status, Aadhar or Balance takes the JSONException path.
                        String status = jsonObject.getString("Status");
                        String aadhar = jsonObject.getString("Aadhar");
                        String balance = jsonObject.getString("Balance");
                        String printdate = jsonObject.optString("TxnDate");
                        if (status.toLowerCase().contains("failed")) {
                            String status1 = jsonObject.optString("ResponseStatus");
                            finalsuccessresponse(status1, "Mini Statement Status");
                        } else {
                            // On success ResponseStatus must be a JSON array of entries; a missing
                            // key or a plain string throws JSONException.
                            JSONArray jsonArrayministatement = jsonObject.getJSONArray("ResponseStatus");
                            if (jsonArrayministatement != null) {
                                startActivity(new Intent(ctx, MiniStatementList_AePSLibrary.class)
                                        .putExtra("availbal", balance)
                                        .putExtra("aadharno", aadhar)
                                        .putExtra("printdate", printdate)
                                        .putExtra("type", "MiniStatement")
                                        .putExtra("ministatelist", jsonArrayministatement.toString())
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                );
                            } else {
                                finalsuccessresponse(status, "Mini Statement Status");
                            }
                        }

                        dialog.dismiss();
                    } else {
                        DashBoard_AePSLibrary.this.dialog.dismiss();
                        Intent intent = DashBoard_AePSLibrary.this.getIntent();
                        // optString here, so a missing ResponseStatus returns "" to the caller
                        // rather than throwing.
                        intent.putExtra("value", jsonObject.optString("ResponseStatus"));
                        DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                        fa.finish();
                        DashBoard_AePSLibrary.this.finish();
                    }

                } catch (InterruptedException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = DashBoard_AePSLibrary.this.getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                    fa.finish();
                    DashBoard_AePSLibrary.this.finish();
                }
            }
        };
        thread.start();
    }

    /**
     * Can be called from a worker thread, so the sheet is built on the UI thread.
     */
    private void finalsuccessresponse(final String s, final String titleString) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null));

                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                msg.setText(s);
                header.setText(titleString);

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
      * Preselects the stored device, lets the user choose another, and saves it on OK.
      */
     public void openDevicePrefence() {
         this.runOnUiThread(new Runnable() {
             public void run() {
                 try {
                     final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                     mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreference, null));

                     Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                     RadioGroup rgroupdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);

                     RadioButton mantrabottom=mBottomSheetDialog.findViewById(R.id.mantrabottom);
                     RadioButton mantralonebottom=mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                     RadioButton morphobottom=mBottomSheetDialog.findViewById(R.id.morphobottom);
                     RadioButton morphol1bottom=mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                     RadioButton nextbottom=mBottomSheetDialog.findViewById(R.id.nextbottom);
                     RadioButton startekbottom=mBottomSheetDialog.findViewById(R.id.startekbottom);
                     RadioButton starteklonebottom=mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                     RadioButton aratekbottom=mBottomSheetDialog.findViewById(R.id.aratekbottom);
                     RadioButton evolutebottom=mBottomSheetDialog.findViewById(R.id.evolutebottom);
                     RadioButton precisionbottom=mBottomSheetDialog.findViewById(R.id.precisionbottom);
                     RadioButton precisionlonebottom=mBottomSheetDialog.findViewById(R.id.precisionlonebottom);
                     RadioButton secugenbottom=mBottomSheetDialog.findViewById(R.id.secugenbottom);
                     RadioButton mantramis=mBottomSheetDialog.findViewById(R.id.mantramis);

                     // The comparison ignores case, but the stored text must otherwise equal one
                     // of the labels set in the listener below. An unknown or empty stored value
                     // leaves every button unchecked.
                     if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra Device")==0)
                     {
                         mantrabottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra MFS110 L1 Device")==0)
                     {
                         mantralonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Morpho Device")==0)
                     {
                         morphobottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Morpho L1 Device")==0)
                     {
                         morphol1bottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Next Device")==0)
                     {
                         nextbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("StarTek Device")==0)
                     {
                         startekbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("StarTek L1 Device")==0)
                     {
                         starteklonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("AraTek Device")==0)
                     {
                         aratekbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Evolute Device")==0)
                     {
                         evolutebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Precision PB510 Device")==0)
                     {
                         precisionbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Precision PB1000 L1 Device")==0)
                     {
                         precisionlonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("SecuGen Device")==0)
                     {
                         secugenbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device")==0)
                     {
                         mantramis.setChecked(true);
                     }



                     // Registered after the preselection above, so that setChecked call doesn't
                     // fire this listener. Pressing OK without changing the selection stores
                     // whatever selectedPreDevice already held.
                     rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                         @Override
                         public void onCheckedChanged(RadioGroup radioGroup, int i) {
                             // Each label here must match the text tested during preselection, or
                             // a saved device won't be shown as checked next time.
                             if(i==R.id.mantrabottom)
                             {
                                 selectedPreDevice="Mantra Device";
                             }
                             else if(i==R.id.mantralonebottom)
                             {
                                 selectedPreDevice="Mantra MFS110 L1 Device";
                             }
                             else if(i==R.id.morphobottom)
                             {
                                 selectedPreDevice="Morpho Device";
                             }
                             else if(i==R.id.morphol1bottom)
                             {
                                 selectedPreDevice="Morpho L1 Device";
                             }
                             else if(i==R.id.nextbottom)
                             {
                                 selectedPreDevice="Next Device";
                             }
                             else if(i==R.id.startekbottom)
                             {
                                 selectedPreDevice="StarTek Device";
                             }
                             else if(i==R.id.starteklonebottom)
                             {
                                 selectedPreDevice="StarTek L1 Device";
                             }
                             else if(i==R.id.aratekbottom)
                             {
                                 selectedPreDevice="AraTek Device";
                             }
                             else if(i==R.id.evolutebottom)
                             {
                                 selectedPreDevice="Evolute Device";
                             }
                             else if(i==R.id.precisionbottom)
                             {
                                 selectedPreDevice="Precision PB510 Device";
                             }
                             else if(i==R.id.precisionlonebottom)
                             {
                                 selectedPreDevice="Precision PB1000 L1 Device";
                             }
                             else if(i==R.id.secugenbottom)
                             {
                                 selectedPreDevice="SecuGen Device";
                             }
                             else if(i==R.id.mantramis)
                             {
                                 selectedPreDevice="Mantra MIS100 IRIS Device";
                             }
                             else
                             {
                                 // Covers no selection (id -1) and any button not listed above.
                                 selectedPreDevice="";
                             }
                         }
                     });

                     buttonOk.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {


                             // The toast is shown before the write below.
                             Toast.makeText(DashBoard_AePSLibrary.this, "Device Preference Updated "+"Successfully.", Toast.LENGTH_SHORT).show();
                             // Writes to "ekycLoginDevice", while the preselection above reads
                             // from settings.
                             SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                             editor.putString("selectedPreDevice", selectedPreDevice);
                             // commit writes synchronously and finishes before the sheet closes.
                             editor.commit();

                             mBottomSheetDialog.dismiss();
                         }
                     });

                     // Closing the sheet with back or an outside tap discards the choice without
                     // saving.
                     mBottomSheetDialog.setCancelable(true);
                     mBottomSheetDialog.show();
                 }catch (Exception ex){ex.printStackTrace();}


             }
         });
    }

}
