package com.studio.eKYC.AirtelAePS;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.R;
import com.studio.eKYC.WebService.OkhttpPost;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for Airtel AePS requests: it loads the bank list, then posts withdrawal (CW), balance
 * enquiry (BE) or Aadhaar Pay (MT) requests. Outcomes go back to the caller as a "value" extra,
 * always with RESULT_OK, so callers must tell cancel, error and server status apart by the message
 * text.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    /**
     * Static fields that the request methods read directly; both must be bound to views before any
     * request runs, even though balance enquiry ignores amount.
     */
    public static EditText mobile, amount;
    /**
     * BankName, BankIIN and FTypeArray are parallel lists: index i in each describes the same
     * bank.
     */
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();
    String bankname = "";
    String bankiin = "";
    private Dialog dialog;
    AlertDialog alertDialog;
    String aadharNo;
    public static Activity fa;
    CountDownTimer myCountDownTimer;
    Context ctx = this;

    /**
     * Sent unchanged as the biotype field of every transaction request.
     */
    String biotype = "0";
    /**
     * Only the value "1" (any case) turns on the merchant-auth steps below; "" and "0" both skip
     * them, because the outer "not 0" check is always implied by the inner "equals 1" check.
     */
    String isTxn2fa = "";


    /**
     * Fetches banks on a background thread after showing the progress dialog. The dialog must
     * already exist, and each handled path dismisses it. The lists are only appended to here, so a
     * second call adds every bank again.
     */
    private void getBankListAPI() {

        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("banklist");
        // Token, lat and lon come from the launching intent's extras and are null when the caller
        // leaves them out.
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);
                    // Exact match on "1" ignoring case; the transaction methods below accept any
                    // code containing "1".
                    if (response.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        JSONArray jsonArray = response.optJSONArray("ResponseData");
                        // Whether the first element has an "id" decides if this is a bank list. An
                        // empty ResponseData array throws JSONException here, which the catch
                        // below handles by dismissing the dialog.
                        if (jsonArray.getJSONObject(0).has("id")) {
                            dialog.dismiss();
                            JSONArray results = response.getJSONArray("ResponseData");
                            for (int i = 0; i < results.length(); i++) {

                                JSONObject c = results.getJSONObject(i);

                                // BankName and bank_iin are required. A missing one throws
                                // mid-loop and leaves the banks already added in the lists, while
                                // a missing ftype just becomes "".
                                BankName.add(c.getString("BankName"));
                                BankIIN.add(c.getString("bank_iin"));
                                FTypeArray.add(c.optString("ftype"));


                            }
                            setdata();

                        } else {
                            dialog.dismiss();
                            // The "Toast " prefix makes showToast display ResponseStatus instead
                            // of only logging it.
                            showToast("Toast " + response.optString("ResponseStatus"));

                        }

                    } else {
                        dialog.dismiss();
                        // A non-"1" code closes the screen without setting any result extra.
                        finish();

                    }


                } catch (IOException e1) {
                    dialog.dismiss();
                    e1.printStackTrace();

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
        };
        thr.start();


    }


    // Messages starting with "Toast" are shown to the user without that first word; others are only logged.
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (toast.contains("Toast")) {


                    // Cuts at the first space and keeps it: "Toast Bank down" shows " Bank down".
                    // The match is anywhere in the text, not only at the start.
                    String toastupdated = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toastupdated, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }


    private void DownloadApplication(final String pack) {


        runOnUiThread(new Runnable() {
            public void run() {


                // The 8000 ms set below replaces LENGTH_LONG as the display time.
                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // Tries the Play Store app first and falls back to the web
                                    // page when no app handles the market scheme.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setDuration(8000).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();


            }
        });


    }

    private void DownloadApplicationforBottomDialog(final String pack) {

        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    // The message is queued on the UI thread before the store opens, so it appears
                    // over the store screen.
                    showToast("Toast Download Required Driver App from Play Store");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked again every time the screen returns to the foreground.
        new InternetDialog(this).getInternetStatus();
    }

    @Override
    public void onBackPressed() {
        // Back only opens a confirm dialog; the screen closes only through the confirm button,
        // since the default back handling is never called.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialogdesignalertdialogforsdk, viewGroup, false);
        TextView deny = dialogView.findViewById(R.id.deny);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 16) {
                    Intent intent = getIntent();
                    // A user cancel is also reported as RESULT_OK, with the text in "value".
                    intent.putExtra("value", "Process Cancelled by User");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("value", "Process Cancelled by User");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertThemeDialog_apbsdk);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }


    /**
     * Cash withdrawal (CW). Devicedata is sent as piddata, and the amount and mobile are read from
     * the static fields when the call is made.
     */
    private void RequestAepsWithdraw(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("CW");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        airtelAePSModelLibrary.setAmount(amount.getText().toString());
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);


                    // The raw response is shown only if it contains "Toast"; otherwise it is just
                    // logged.
                    showToast(transactData);
                    String status = response.getString("ResponseCode");

                    // Substring test, so codes like "10" or "21" also count as success here.
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");
                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        // This local bankname hides the field, so the status screen shows the bank
                        // from the response, not the one picked.
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        // Any Status containing "Failed" stays on this screen; everything else
                        // counts as a completed transaction.
                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"AePS Withdrawal Status");

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                if (isTxn2fa.compareToIgnoreCase("1") == 0)
                                    showFailedMerchantAuth();



                            }

                        } else {

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                // In 2fa mode myCountDownTimer must already be set; it is stopped
                                // only when the withdrawal succeeds.
                                if (isTxn2fa.compareToIgnoreCase("1") == 0)
                                    myCountDownTimer.cancel();


                            }
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("datetime", datetime);
                            i.putExtra("ClientTxnId", transactionid);
                            i.putExtra("type","withdraw");
                            i.putExtra("customermobile",customermobile);
                            i.putExtra("agentid",agentid);
                            i.putExtra("message",responseData.optString("message"));
                            // FORWARD_RESULT makes the status screen's result go to this screen's
                            // caller. This screen stays open underneath it.
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);



                        }


                        dialog.dismiss();


                    } else {
                        // A non-success code sends ResponseStatus back as "value" and closes both
                        // fa and this screen. getString here throws if the field is missing, which
                        // lands in the generic error branch below.
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", response.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();

                }


            }
        };
        thr.start();
    }


    /**
     * Balance enquiry (BE): the amount is always sent as "0", whatever is in the amount field.
     */
    private void RequestBalanceEnq(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("BE");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        airtelAePSModelLibrary.setAmount("0");
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);
                    String status = response.getString("ResponseCode");
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");


                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        // Unlike withdrawal and Aadhaar Pay, a failed enquiry never starts
                        // merchant auth, and a successful one never touches the timer.
                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"Balance Enquiry Status");


                        } else {
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("type", "balancecheck");
                            i.putExtra("datetime", datetime);
                            i.putExtra("ClientTxnId", transactionid);
                            i.putExtra("customermobile",customermobile);
                            i.putExtra("agentid",agentid);
                            i.putExtra("message",responseData.optString("message"));
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);



                        }


                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // optString here, so a missing ResponseStatus comes back as "" instead of
                        // the generic error text.
                        intent.putExtra("value", response.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        };
        thr.start();
    }


    /**
     * Aadhaar Pay (MT): the same request as withdrawal except for txtype, and success does not
     * cancel the 2fa timer.
     */
    private void RequestAepsAadharPay(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("MT");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        airtelAePSModelLibrary.setAmount(amount.getText().toString());
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);
                    String status = response.getString("ResponseCode");
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");
                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"Aadhaar Pay Status");

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                if (isTxn2fa.compareToIgnoreCase("1") == 0)
                                    showFailedMerchantAuth();


                            }


                        } else {
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("customermobile", customermobile);
                            i.putExtra("agentid", agentid);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("datetime", datetime);
                            i.putExtra("type", "aadharpay");
                            i.putExtra("message", responseData.optString("message"));
                            i.putExtra("ClientTxnId", transactionid);
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);


                        }


                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", response.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        };
        thr.start();
    }

}
