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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs AePS cash withdrawal, balance enquiry and Aadhaar Pay requests for the iris flow. It then
 * either opens the status screen or hands a "value" message back to the caller and closes.
 */
public class IRISDashBoard_AePSLibrary extends AppCompatActivity {

    String aadharNo;
    /**
     * Must be created before any Request method is called, since each one shows it first.
     */
    private Dialog dialog;
    Context ctx = this;
    String bankname = "";
    String bankiin = "";
    public static Activity fa;
    /**
     * These static fields must be assigned before any Request method runs, because the request
     * builders read mobile, name and amount directly.
     */
    public static EditText mobile,amount,name;
    CountDownTimer myCountDownTimer;

    /**
     * Sent unchanged as the isiris field of every request from this screen.
     */
    String isiris="1";

    // Messages containing "Toast" are shown from their first space on; anything else is only logged.
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable() {
            public void run() {

                if(toast.contains("Toast")){
                    // For "Toast Download Required Driver App from Play Store" the toast shows "
                    // Download Required Driver App from Play Store". The substring starts at the
                    // space itself, so the leading space is kept.
                    String newtoast = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, newtoast, Toast.LENGTH_SHORT).show();}
                else{
                    Log.d("result",toast); }
            }
        });
    }
    private void DownloadApplication(String pack) {

        runOnUiThread(new Runnable() {
            public void run() {

                // The explicit 8000 ms duration replaces LENGTH_LONG and keeps the Download action
                // visible for eight seconds.
                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG).setAction("Download", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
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
    /**
     * This opens the store at once after a short toast, without waiting for a tap.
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
        //check for internet
        InternetDialog internetDialog = new InternetDialog(IRISDashBoard_AePSLibrary.this);
        internetDialog.getInternetStatus();
    }

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ?"+" \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            // RESULT_OK is used even for a cancel, so the caller can tell outcomes
                            // apart only by the "value" extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            setResult(RESULT_OK, intent);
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
     * Sends a cash withdrawal with the captured device data as pidData. The token, lat and lon
     * come from the launching intent and are null if it did not supply them.
     */
    private void RequestAepsWithdraw(final String devicedata) {
        dialog.show();
        // The key and data lists are paired by index, so both must keep the same order and length
        // (14 entries here). Adding a value to one list without the matching key at the same
        // position shifts every later field.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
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
        // Service type for this request. Balance enquiry sends "BE" and Aadhaar Pay sends "MT"
        // through the same bank_txn action.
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

        Thread thread = new Thread() {
            @Override
            public void run() {

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    // The server reply is waited for on this worker thread rather than the UI
                    // thread, so the screen keeps drawing while the progress dialog shows.
                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);

                    // The raw response only reaches the log, since showToast displays only
                    // messages containing "Toast".
                    showToast(result);
                    // ResponseCode is matched by substring, so any code containing the digit 1,
                    // such as "1", "10" or "21", takes this branch. Only codes without a 1 are
                    // handed back to the caller as a failure.
                    if (jobj.getString("ResponseCode").contains("1")) {
                        String status=jobj.optString("Status");
                        // These locals shadow the amount EditText and the bankname field. Inside
                        // this branch they hold the values from the response, not what the user
                        // entered or picked.
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");

                        // The status is lowercased first, so "Failed", "FAILED" and "Transaction
                        // failed" all count as failures.
                        if(status.toLowerCase().contains("failed"))
                        {
                            finalsuccessresponse(statusofwithdraw,"AePS Withdrawal Status");
                            // A failed withdrawal also runs the merchant-auth failure handling.
                            // Balance enquiry skips this step.
                            showFailedMerchantAuth();
                        }
                        else
                        {
                            // The countdown is stopped only here, on a successful withdrawal,
                            // before moving to the status screen.
                            myCountDownTimer.cancel();
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            intent.putExtra("datetime", datetime);
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("type", "withdraw");
                            intent.putExtra("SelectedMode","IRIS");
                            // With FORWARD_RESULT the status screen's result goes straight to
                            // whoever started this activity, so the caller still gets one result
                            // even though this screen launched another.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // getString throws when ResponseStatus is missing. That lands in the
                        // JSONException handler, which returns "Something Went Wrong!!" instead.
                        intent.putExtra("value", jobj.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        // The server's message goes back to the caller under "value" before the
                        // screens close.
                        fa.finish();
                        finish();
                    }
                } catch (InterruptedException e) {
                    // An interrupted or failed wait only closes the progress dialog and shows a
                    // toast, so this screen stays open for another try.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any unparsable reply or missing ResponseCode ends here with the generic
                    // message returned to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                }
            }
        };

        thread.start();
    }

    /**
     * Sends the same fields as a withdrawal. The raw response is never logged, and a failed status
     * only shows the status dialog.
     */
    private void RequestBalanceEnq(final String devicedata) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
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
        // Balance enquiry has no amount, so a fixed "0" fills the amount slot and keeps the key
        // and data lists aligned.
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


        Thread thread = new Thread() {
            @Override
            public void run() {

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);

                    if (jobj.getString("ResponseCode").contains("1")) {
                        String status=jobj.optString("Status");
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");

                        if(status.toLowerCase().contains("failed"))
                        {
                            finalsuccessresponse(statusofwithdraw,"Balance Enquiry Status");
                        }
                        else
                        {
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            intent.putExtra("type", "balancecheck");
                            intent.putExtra("datetime",datetime);
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("SelectedMode","IRIS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // Here optString is used, so a missing ResponseStatus hands back an empty
                        // string rather than the generic error text.
                        intent.putExtra("value", jobj.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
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
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                }
            }
        };

        thread.start();
    }

    /**
     * Sends the same request as a withdrawal but with service type "MT". The response is handled
     * like a withdrawal except that the countdown is left running.
     */
    private void RequestAepsAadharPay(final String devicedata) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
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

        Thread thread = new Thread() {
            @Override
            public void run() {

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);
                    showToast(result);
                    if (jobj.getString("ResponseCode").contains("1")) {
                        String status=jobj.optString("Status");
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");


                        if(status.toLowerCase().contains("failed"))
                        {
                            finalsuccessresponse(statusofwithdraw,"Aadhaar Pay Status");
                            showFailedMerchantAuth();
                        }

                        else
                        {
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            intent.putExtra("datetime",datetime);
                            intent.putExtra("type", "aadharpay");
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("SelectedMode","IRIS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value",jobj.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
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
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                    }
            }
        };

        thread.start();
    }

}
