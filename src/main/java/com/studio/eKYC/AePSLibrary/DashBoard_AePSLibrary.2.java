package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads the AePS bank list and sends cash withdrawal and balance enquiry requests.
 * Each request runs on its own thread and blocks on the GetResponce result. Success or failure
 * goes back to the caller as a "value" extra with result code -1.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {

    /**
     * BankName, BankIIN and FTypeArray are filled together, one entry per bank, so the same index
     * refers to the same bank in all three lists.
     */
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();

    String bankname = "";
    String bankiin = "";

    /**
     * These are static, so the request methods read whatever these fields hold when they are
     * called.
     */
    public static EditText mobile, name, amount;

    Context ctx = this;

    /**
     * This activity is finished together with the current one whenever a request ends with an
     * error code or unreadable JSON.
     */
    public static Activity fa;
    private Dialog dialog;

    String ap_2fa="",aeps_2fa ="",aadharFetchedfor2FA="";

    String aadharNo;
    /**
     * Sent as the "isiris" field with every transaction request unless it is changed first.
     */
    String isiris = "2";
    CountDownTimer myCountDownTimer;
    String isTxn2fa ="";

    /**
     * The bank list response is a JSON array, and only its first object is read. ResponseCode "1"
     * and "2" both fill the bank lists and call setdata(). Only "2" also stores the aeps/ap 2FA
     * flags and the Aadhaar number returned for 2FA.
     */
    private void getBankListAPI() {


        dialog.show();

        // The key and data lists are paired by position: key.get(i) names data.get(i). Add or
        // remove entries in both lists at the same index.
        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        data.add(getString(R.string.domain_second_library));
        data.add("bank_list_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));

        key.add("url");
        key.add("action");
        key.add("token");
        key.add("lat");
        key.add("lon");



        new Thread() {
            public void run() {


                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();

                    // The raw response has no "Toast" prefix, so showToast only logs it.
                    showToast(s);

                    if (s != null) {
                        JSONArray jArray = new JSONArray(s);
                        JSONObject jsonObject = jArray.getJSONObject(0);


                        if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                             // Reset so a "1" response never keeps 2FA values from an earlier
                             // call.
                             aeps_2fa = "";
                             ap_2fa = "";

                            // isTxn2fa decides later whether a withdrawal cancels the countdown
                            // timer or asks for merchant authentication again.
                            isTxn2fa = jsonObject.optString("txn_2fa_status");

                            dialog.dismiss();

                            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jb = jsonArray.getJSONObject(i);

                               BankName.add(jb.getString("BankName"));
                               BankIIN.add(jb.getString("bank_iin"));
                               // optString gives "" when "ftype" is missing, so the lists stay the
                               // same length. BankName and bank_iin are required; a bank missing
                               // them raises JSONException and stops the loop partway.
                               FTypeArray.add(jb.optString("ftype"));
                            }
                            setdata();
                        }

                         else if (jsonObject.getString("ResponseCode").compareToIgnoreCase("2") == 0) {// case for twofa enable of ap and aeps
                            dialog.dismiss();
                             aeps_2fa = jsonObject.optString("aeps_2fa");
                             ap_2fa = jsonObject.optString("ap_2fa");
                             aadharFetchedfor2FA=jsonObject.optString("aadhar");

                            isTxn2fa = jsonObject.optString("txn_2fa_status");

                            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jb = jsonArray.getJSONObject(i);

                                BankName.add(jb.getString("BankName"));
                                BankIIN.add(jb.getString("bank_iin"));
                                FTypeArray.add(jb.optString("ftype"));
                            }
                            setdata();
                        }
                        else {

                            dialog.dismiss();

                            // The "Toast " prefix makes showToast display this status instead of
                            // only logging it.
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    } else {
                        dialog.dismiss();
                        finish();
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }


            }
        }.start();

    }

    /**
     * Looks up the member name for aadharNo and writes it through setNameValue. Any ResponseCode
     * containing "1" counts as found, and every other code clears the name to "".
     */
    private void getNameByAdhar() {
        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        data.add(getString(R.string.domain_second_library));
        data.add("iname");
        data.add(aadharNo);
        data.add(getIntent().getStringExtra("token"));

        key.add("url");
        key.add("action");
        key.add("aadhar");
        key.add("token");

        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();
                    JSONObject js = new JSONObject(s);
                    // This response is an object that wraps its result array under "iname", unlike
                    // the bank list, which is a bare array.
                    JSONArray jsArray = js.getJSONArray("iname");
                    JSONObject jsObject = jsArray.getJSONObject(0);

                    String status = jsObject.getString("ResponseCode");

                    if (status.contains("1")) {
                        dialog.dismiss();
                        setNameValue(jsObject.getString("membername").toString());

                    } else {
                        dialog.dismiss();
                        setNameValue("");
                    }

                } catch (InterruptedException e) {
                    showToast("Toast InterruptedException");
                    dialog.dismiss();
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                // Runs after every branch and catch, so the progress dialog is always dismissed
                // here even if an earlier dismiss was skipped.
                dialog.dismiss();
            }
        }.start();
    }
    /**
     * Strings that contain "Toast" are shown as a short toast of the text from the first space
     * onward. For example, "Toast ExecutionException" shows " ExecutionException". All other
     * strings only go to the debug log under the "result" tag.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (toast.contains("Toast")) {
                    String msgtoast = toast;
                    msgtoast = msgtoast.substring(msgtoast.indexOf(' '));
                    Toast.makeText(ctx, msgtoast, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    private void DownloadApplication(final String pack) {

        runOnUiThread(new Runnable() {
            public void run() {
                Snackbar
                        .make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setDuration(8 * 1000)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
            }
        });

    }

    /**
     * Same store fallback as DownloadApplication, but it opens the store at once without asking
     * the user first.
     */
    private void DownloadApplicationforBottomDialog(final String pack) {

        runOnUiThread(new Runnable() {
            public void run() {

                try {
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
        // The connection check runs on every resume, including the return from the Play Store or
        // from the status screen.
        InternetDialog internetDialog = new InternetDialog(DashBoard_AePSLibrary.this);
        internetDialog.getInternetStatus();
    }
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (Build.VERSION.SDK_INT >= 16) {
                            Intent data = getIntent();
                            data.putExtra("value", "Process Cancelled by User");
                            // -1 is Activity.RESULT_OK. Cancelling still reports OK, and the
                            // caller tells it apart by the "value" text.
                            setResult(-1, data);
                            finish();
                        } else {
                            Intent data = getIntent();
                            data.putExtra("value", "Process Cancelled by User");
                            setResult(-1, data);
                            finish();
                        }
                    }

                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.drawable.confirmalert_lib)
                .show();
    }
    /**
     * Cash withdrawal ("CW") for the chosen bank, using the device PID data passed in. The key and
     * data lists must stay aligned by position, as in getBankListAPI.
     */
    private void RequestAepsWithdraw(String devicedata) {

        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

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
        data.add("CW");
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


        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();


                    JSONObject jsonObject = new JSONObject(s);

                    showToast(s);

                    // contains("1") accepts any ResponseCode with a 1 in it, not only "1".
                    if (jsonObject.getString("ResponseCode").contains("1")) {


                        String wstatus = jsonObject.optString("Status");
                        String wamount = jsonObject.optString("Amount");
                        String waadhar = jsonObject.optString("Aadhar");
                        String wbank = jsonObject.optString("Bank");
                        String waccount_no = jsonObject.optString("account_no");
                        String wtxn_mode = jsonObject.optString("TxType");
                        String wbankrrn = jsonObject.optString("RRN");
                        String wbalance = jsonObject.optString("Balance");
                        String wdatetime = jsonObject.optString("TxnDate");
                        String wstatus1 = jsonObject.optString("ResponseStatus");
                        String wtxnID = jsonObject.optString("TransactionID");

                        // A "Status" with "failed" in any letter case counts as a failure even
                        // when ResponseCode matched.
                        if (wstatus.toLowerCase().contains("failed")) {
                            finalsuccessresponse(wstatus1,"AePS Withdrawal Status");

                            if(isTxn2fa.compareToIgnoreCase("0")== 0){

                            }
                            else if(isTxn2fa.compareToIgnoreCase("1") == 0){
                                // Only reached when the bank list reported txn_2fa_status "1". Any
                                // other value skips merchant re-authentication.
                                showFailedMerchantAuth();
                            }

                        } else {
                            //success resposnce

                            if(isTxn2fa.compareToIgnoreCase("0")== 0){

                            }
                            else if(isTxn2fa.compareToIgnoreCase("1") == 0){
                                // myCountDownTimer must already be set whenever isTxn2fa is "1".
                                // Otherwise this call throws on a null timer.
                                myCountDownTimer.cancel();
                            }

                            Intent data = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            data.putExtra("status",wstatus);
                            data.putExtra("amounttxn",wamount);
                            data.putExtra("aadhar",waadhar);
                            data.putExtra("bankname",wbank);
                            data.putExtra("account_no",waccount_no);
                            data.putExtra("txn_mode",wtxn_mode);
                            data.putExtra("bankrrn",wbankrrn);
                            data.putExtra("balance",wbalance);
                            data.putExtra("status1",wstatus1);
                            data.putExtra("datetime",wdatetime);
                            data.putExtra("ClientTxnId",wtxnID);
                            data.putExtra("type","withdraw");
                            // FORWARD_RESULT passes this activity's result target to
                            // TransactionStatus_AePSLibrary, so the status screen answers the
                            // original caller directly.
                            data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(data);

                        }


                        dialog.dismiss();


                    } else {

                        dialog.dismiss();
                        // Reuses the launching intent to carry ResponseStatus back as "value",
                        // then closes both fa and this screen.
                        Intent data = getIntent();
                        data.putExtra("value", jsonObject.getString("ResponseStatus"));
                        setResult(-1, data);
                        fa.finish();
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
                    // Unreadable or incomplete JSON ends the flow with a fixed message, and the
                    // progress dialog is not dismissed here.
                    Intent data = getIntent();
                    data.putExtra("value", "Something Went Wrong!!");
                    setResult(-1, data);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }

    /**
     * Balance enquiry ("BE") uses the same request shape as a withdrawal, with the amount fixed at
     * "0". Unlike the withdrawal, a failed status never checks txn 2FA or the countdown timer.
     */
    private void RequestBalanceEnq(String devicedata) {

        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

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
        data.add("0");
        data.add("BE");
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

        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();


                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("ResponseCode").contains("1")) {


                        String wstatus = jsonObject.optString("Status");
                        String wamount = jsonObject.optString("Amount");
                        String waadhar = jsonObject.optString("Aadhar");
                        String wbank = jsonObject.optString("Bank");
                        String waccount_no = jsonObject.optString("account_no");
                        String wtxn_mode = jsonObject.optString("TxType");
                        String wbankrrn = jsonObject.optString("RRN");
                        String wbalance = jsonObject.optString("Balance");
                        String wdatetime = jsonObject.optString("TxnDate");
                        String wstatus1 = jsonObject.optString("ResponseStatus");
                        String wtxnID = jsonObject.optString("TransactionID");

                        if (wstatus.toLowerCase().contains("failed")) {
                            finalsuccessresponse(wstatus1,"Balance Enquiry Status");

                        } else {

                            // success response

                            Intent data = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            data.putExtra("status",wstatus);
                            data.putExtra("amounttxn",wamount);
                            data.putExtra("aadhar",waadhar);
                            data.putExtra("bankname",wbank);
                            data.putExtra("account_no",waccount_no);
                            data.putExtra("txn_mode",wtxn_mode);
                            data.putExtra("bankrrn",wbankrrn);
                            data.putExtra("balance",wbalance);
                            data.putExtra("status1",wstatus1);
                            data.putExtra("type","balancecheck");
                            data.putExtra("datetime",wdatetime);
                            data.putExtra("ClientTxnId",wtxnID);
                            data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(data);

                        }


                        dialog.dismiss();


                    } else {


                        dialog.dismiss();
                        Intent data = getIntent();
                        // optString gives "" here if ResponseStatus is missing. The withdrawal
                        // path uses getString, which would throw JSONException instead.
                        data.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(-1, data);
                        fa.finish();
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
                    Intent data = getIntent();
                    data.putExtra("value", "Something Went Wrong!!");
                    setResult(-1, data);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }

}
