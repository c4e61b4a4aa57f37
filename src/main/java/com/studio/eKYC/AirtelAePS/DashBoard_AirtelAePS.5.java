package com.studio.eKYC.AirtelAePS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.studio.eKYC.R;
import com.studio.eKYC.WebService.OkhttpPost;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Airtel AePS screen that sends mini statement and cash deposit requests and lets the user pick a
 * preferred biometric device. Each request ends in one of three ways: it opens a result screen, it
 * shows a bottom sheet and stays open, or it returns a "value" message to the caller and finishes.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    String aadharNo;
    String bankname="",bankiin="";
    Context ctx=this;
    String selectedPreDevice="";
    String biotype="0";
    String isTxn2fa="";

    public static EditText amount,mobile;

    SharedPreferences settings;

    CountDownTimer myCountDownTimer;


    private Dialog dialog;

    public static Activity fa;


//Mini Statement/////////////////////////////////////////////////////////////////////////////////////////////
//AirtelAePSModelLibrary
    private void RequestMinistatement(final String devicedata){
        // The dialog is dismissed in both ResponseCode branches. When parsing fails, the activity
        // finishes instead.
        dialog.show();

        Gson gson = new Gson();

        AirtelAePSModelLibrary airtelmodel=new AirtelAePSModelLibrary();
        airtelmodel.setAction("initiatetransaction");
        airtelmodel.setToken(getIntent().getStringExtra("token"));
        airtelmodel.setChannel("APP");
        airtelmodel.setPiddata(devicedata);
        airtelmodel.setLat(getIntent().getStringExtra("lat"));
        airtelmodel.setLon(getIntent().getStringExtra("lon"));
        airtelmodel.setTxtype("MS");
        airtelmodel.setBankname(bankname);
        airtelmodel.setBankiin(bankiin);
        airtelmodel.setAadharno(aadharNo);
        airtelmodel.setCustomermobile(mobile.getText().toString());
        // A mini statement always sends amount "0". Only txtype and amount differ from the cash
        // deposit request.
        airtelmodel.setAmount("0");
        airtelmodel.setBiotype(biotype);


        // The model is serialised here, on the caller's thread. Mobile, amount and the intent
        // extras are read before the worker starts, so later edits have no effect on this request.
        final String jsonString = gson.toJson(airtelmodel);

        Thread thread = new Thread() {

            public void run() {

                String response = null;
                try {
                    // The post returns its response directly, so it runs on this worker thread.
                    // Everything that touches views is routed through runOnUiThread.
                    response = OkhttpPost.postAirtelAePS(jsonString);
                    System.out.println("response is"+response);
                    JSONObject jsonObject=new JSONObject(response);


                  // This is a substring test, so any ResponseCode containing the digit 1 counts as
                  // success. For example, "1", "10" and "21" all pass, while "0" and "2" go to the
                  // else branch.
                  if(jsonObject.getString("ResponseCode").contains("1")) {
                      JSONObject jsonObject2 = jsonObject.optJSONObject("ResponseData");
                      // Status, Aadhar and Balance use getString. If any of them is missing, the
                      // catch below runs and the caller gets the generic message.
                      String Status = jsonObject2.getString("Status");
                      String aadhar = jsonObject2.getString("Aadhar");
                      String Balance = jsonObject2.getString("Balance");
                      String TxnDate = jsonObject2.optString("TxnDate");
                      String RRN = jsonObject2.optString("RRN");

                      // This check is case-sensitive. "failed" in lowercase takes the success
                      // path.
                      if (Status.contains("Failed")) {

                          String errormsg = jsonObject2.optString("ResponseStatus");

                          // A failed status only shows the bottom sheet. The activity stays open
                          // and no result is set.
                          finalsuccessresponse(errormsg, "Mini Statement Status");


                      } else {

                          JSONArray jsonArray = jsonObject2.getJSONArray("transactions");


                          if (jsonArray != null) {

                              // FLAG_ACTIVITY_FORWARD_RESULT makes the list screen's result go to
                              // this activity's caller, not back here.
                              startActivity(new Intent(ctx, MiniStatementList_AirtelAePS.class).putExtra("availbal", Balance)
                                      .putExtra("aadharno", aadhar).putExtra("printdate", TxnDate).putExtra("UTRNO", RRN).putExtra("type", "MiniStatement")
                                      .putExtra("message",jsonObject2.optString("message")).putExtra("ministatelist", jsonArray.toString()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

                          } else {

                              finalsuccessresponse(Status, "Mini Statement Status");
                          }

                      }

                      dialog.dismiss();
                  } else{
                      dialog.dismiss();

                      // The caller's intent is reused to carry the server message under "value".
                      // RESULT_OK is set even though the request was refused.
                      Intent intent=getIntent();
                      intent.putExtra("value",jsonObject.optString("ResponseStatus"));
                      setResult(Activity.RESULT_OK,intent);
                      fa.finish();
                      finish();

                  }


                } catch (JSONException e) {
                    e.printStackTrace();

                    // A response that cannot be parsed is reported to the caller as a fixed
                    // message, and both activities are closed.
                    Intent intent=getIntent();
                    intent.putExtra("value","Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK,intent);
                    fa.finish();
                    finish();


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };

        thread.start();
    }
//Mini Statement/////////////////////////////////////////////////////////////////////////////////////////////////////




//Aeps Cash Deposit/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//AirtelAePSModelLibrary
    private void RequestAepsCashDeposit(final String devicedata){
        dialog.show();

        Gson gson = new Gson();

        AirtelAePSModelLibrary airtelmodel=new AirtelAePSModelLibrary();
        airtelmodel.setAction("initiatetransaction");
        airtelmodel.setToken(getIntent().getStringExtra("token"));
        airtelmodel.setChannel("APP");
        airtelmodel.setPiddata(devicedata);
        airtelmodel.setLat(getIntent().getStringExtra("lat"));
        airtelmodel.setLon(getIntent().getStringExtra("lon"));
        airtelmodel.setTxtype("CD");
        airtelmodel.setBankname(bankname);
        airtelmodel.setBankiin(bankiin);
        airtelmodel.setAadharno(aadharNo);
        airtelmodel.setCustomermobile(mobile.getText().toString());
        airtelmodel.setAmount(amount.getText().toString());
        airtelmodel.setBiotype(biotype);


        final String jsonString = gson.toJson(airtelmodel);

        Thread thread = new Thread() {

            public void run() {

                String response = null;
                try {
                    // Cash deposit posts through a different OkhttpPost method than the mini
                    // statement.
                    response = OkhttpPost.postAirtelCashDeposit(jsonString);
                    System.out.println("response is"+response);
                    JSONObject jsonObject=new JSONObject(response);
                    showToast(response);


                    if(jsonObject.getString("ResponseCode").contains("1")) {

                        JSONObject jsonObject2 = jsonObject.optJSONObject("ResponseData");
                        // Unlike the mini statement, every field here uses optString. A missing
                        // key becomes "" and is passed on as an extra instead of raising
                        // JSONException.
                        String ResponseStatus = jsonObject2.optString("ResponseStatus");
                        String AgentID = jsonObject2.optString("AgentID");
                        String Bank = jsonObject2.optString("Bank");
                        String Balance = jsonObject2.optString("Balance");
                        String clienttxnid = jsonObject2.optString("TransactionID");
                        String Amount = jsonObject2.optString("Amount");
                        String aadhar = jsonObject2.optString("Aadhar");
                        String Status = jsonObject2.optString("Status");
                        String RRN = jsonObject2.optString("RRN");
                        String TxType = jsonObject2.optString("TxType");
                        String customermobile = jsonObject2.optString("customermobile");
                        String TxnDate = jsonObject2.optString("TxnDate");


                        if (Status.contains("Failed")) {

                            finalsuccessresponse(ResponseStatus, "Cash Deposit Status");

                            // The first clause adds nothing, so this is true only when isTxn2fa
                            // equals "1", ignoring case. "0", "" and any other value skip the
                            // call.
                            if ((isTxn2fa.compareToIgnoreCase("0") != 0) && (isTxn2fa.compareToIgnoreCase("1") == 0)) {
                                showFailedMerchantAuth();
                            }

                        } else {

                            // This uses the same "1"-only test as the failure branch. The timer is
                            // cancelled only on a deposit whose Status does not contain "Failed".
                            if ((isTxn2fa.compareToIgnoreCase("0") != 0) && (isTxn2fa.compareToIgnoreCase("1") == 0)) {
                                myCountDownTimer.cancel();
                            }

                            Intent intent = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            intent.putExtra("status", ResponseStatus);
                            intent.putExtra("amounttxn", Amount);
                            intent.putExtra("aadhar", aadhar);

                            intent.putExtra("bankname", Bank);
                            intent.putExtra("txn_mode", TxType);

                            intent.putExtra("bankrrn", RRN);
                            intent.putExtra("balance", Balance);


                            intent.putExtra("status1", Status);
                            intent.putExtra("datetime", TxnDate);

                            intent.putExtra("ClientTxnId", clienttxnid);

                            intent.putExtra("type", "Cash Deposit");
                            intent.putExtra("customermobile", customermobile);
                            intent.putExtra("agentid", AgentID);
                            intent.putExtra("message",jsonObject2.optString("message"));
                            // The result from the status screen is forwarded to this activity's
                            // caller.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);

                        }

                        dialog.dismiss();
                    } else{

                        dialog.dismiss();
                        Intent intent=getIntent();
                        // This uses getString, not optString. If ResponseStatus is missing,
                        // JSONException is thrown and the caller gets "Something Went Wrong!!"
                        // instead.
                        intent.putExtra("value",jsonObject.getString("ResponseStatus"));
                        setResult(Activity.RESULT_OK,intent);
                        fa.finish();
                        finish();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                    Intent intent=getIntent();
                    intent.putExtra("value","Something Went Wrong!!");
                    setResult(Activity.RESULT_OK,intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };

        thread.start();
    }
//Cash Deposit/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    //Bottom Sheet///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void finalsuccessresponse(final String s, final String titleString) {
        // Both request threads call this method, so the sheet is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomdesignlibraryforairtel, null));
                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                header.setText(titleString);

                msg.setText(s);


                Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mBottomSheetDialog.dismiss();
                    }
                });

                // Back and outside taps are ignored, so the OK button is the only way to close
                // this sheet.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();
            }
        });
    }
    //Bottom Sheet///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////



    //Device Preference/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void openDevicePrefence(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while building the sheet, such as a view id absent from the
                // layout, is only logged and no sheet is shown.
                try {

                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreferenceforairtel, null));
                    Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                    RadioGroup rgroupdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);
                    RadioButton mantrabottom = mBottomSheetDialog.findViewById(R.id.mantrabottom);
                    RadioButton mantralonebottom = mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                    RadioButton morphobottom = mBottomSheetDialog.findViewById(R.id.morphobottom);
                    RadioButton morphol1bottom = mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                    RadioButton nextbottom = mBottomSheetDialog.findViewById(R.id.nextbottom);
                    RadioButton startekbottom = mBottomSheetDialog.findViewById(R.id.startekbottom);
                    RadioButton starteklonebottom = mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                    RadioButton aratekbottom = mBottomSheetDialog.findViewById(R.id.aratekbottom);
                    RadioButton evolutebottom = mBottomSheetDialog.findViewById(R.id.evolutebottom);
                    RadioButton precisionbottom = mBottomSheetDialog.findViewById(R.id.precisionbottom);
                    RadioButton precisionlonebottom = mBottomSheetDialog.findViewById(R.id.precisionlonebottom);


                    RadioButton secugenbottom = mBottomSheetDialog.findViewById(R.id.secugenbottom);
                    RadioButton mantramis = mBottomSheetDialog.findViewById(R.id.mantramis);


                // The stored label is compared case-insensitively against these literals. They
                // must match the strings written by the listener below. An empty or unknown value
                // leaves no button checked.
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
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device") == 0) {
                    mantramis.setChecked(true);
                }



                    // selectedPreDevice changes only when the checked button changes. The value
                    // saved on OK is the last label set here.
                    rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {

                            // Each button id maps to exactly one label. Any other id clears the
                            // selection to "".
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
                            } else if (i == R.id.mantramis) {
                                selectedPreDevice = "Mantra MIS100 IRIS Device";
                            } else {
                                selectedPreDevice = "";
                            }

                        }
                    });


                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The toast is shown before the write and appears whatever commit
                            // returns.
                            Toast.makeText(DashBoard_AirtelAePS.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();

                            // This writes to the "ekycLoginDevice" file. The preselection above
                            // reads from settings, so it reflects this save only when settings
                            // opens the same file.
                            SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                            editor.putString("selectedPreDevice", selectedPreDevice);
                            // commit writes synchronously, so the value is stored before the sheet
                            // closes.
                            editor.commit();

                            mBottomSheetDialog.dismiss();

                        }
                    });

                    // Unlike the result sheet, this one can be dismissed without pressing OK. In
                    // that case nothing is saved.
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    //Set device Preferences/////////////////////////////////////////////////////////////////////////////////////////////////////////

}
