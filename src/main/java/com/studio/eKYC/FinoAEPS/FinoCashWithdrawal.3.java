package com.studio.eKYC.FinoAEPS;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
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
 * Collects customer and bank details and runs AePS withdrawal, balance enquiry and Aadhaar Pay
 * requests. Outcomes reach the caller through the "value" extra or through FinoCashWithdrawStatus.
 */
public class FinoCashWithdrawal extends AppCompatActivity {
    public static EditText mobile, amount, name;
    Context ctx = this;String isiris = "2";
    String aadharNo,bankname="",bankiin="",finotxnid;
    private Dialog dialog;

    CountDownTimer myCountDownTimer;
    byte[] byteArray;




    /**
     * Looks up the customer name for aadharNo on a worker thread and passes it to setNameValue, or
     * "" when the lookup reports failure.
     */
    private void getNameByAdhar() {

        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.fino_domain_library));
        data.add("iname");
        data.add(aadharNo);
        data.add(getIntent().getStringExtra("token"));

        key.add("url");
        key.add("action");
        key.add("aadhar");
        key.add("token");

        Thread t = new Thread() {
            public void run() {

                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String result = getResponce.execute().get().toString();

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("iname");
                    // Only the first element of "iname" is read; an empty array throws
                    // JSONException.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                    // Same substring rule as the transaction replies. On any other code the name
                    // is set to "".
                    if(jsonObject1.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        setNameValue(jsonObject1.getString("membername").toString());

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
                dialog.dismiss();
            }
        };
        t.start();
    }



    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Only messages containing "Toast" reach the user. Anything else, such as a raw
                // server response, is only logged under the tag "result".
                if(toast.contains("Toast")) {
                    // Keeps everything from the first space, so "Toast InterruptedException" shows
                    // " InterruptedException" with its leading space. A "Toast" message without a
                    // space gives indexOf -1, and substring then throws.
                    String newStr = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, newStr, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }

    /**
     * Offers a snackbar link to the store page of package pack. It is safe to call from any thread
     * because it posts to the UI thread.
     */
    private void DownloadApplication(final String pack) {
        runOnUiThread(new Runnable() {
            public void run() {
                Snackbar.make(findViewById(android.R.id.content),"Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception d) {
                                    d.printStackTrace();
                                }
                            }
                        })
                        .setDuration(8000)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();


            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is rechecked every time the activity returns to the foreground.
        InternetDialog internetDialog = new InternetDialog(this);
        internetDialog.getInternetStatus();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both branches return the same cancel message with RESULT_OK.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    Intent returnIntent = getIntent();
                                    returnIntent.putExtra("value", "Process Cancelled by User");
                                    FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                                    FinoCashWithdrawal.this.finish();

                                } else {
                                    Intent returnIntent = getIntent();
                                    returnIntent.putExtra("value", "Process Cancelled by User");
                                    FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                                    FinoCashWithdrawal.this.finish();
                                }
                            }
                        }

                )
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // NO only closes the dialog; the activity stays open.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(R.drawable.confirmalert_lib)
                .show();
    }



    /**
     * Sends an AePS cash withdrawal with the captured device data. On success it opens the status
     * screen; otherwise it finishes with a message in "value".
     */
    private void RequestAepsWithdraw(final String devicedata) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        String andorid_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // Withdrawal posts to the merchant-verify domain string; balance enquiry and Aadhaar Pay
        // use fino_domain_library.
        data.add(getString(R.string.fino_merchantverify_domain_library));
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
        // Service type "CW" with the amount the user typed.
        data.add("CW");
        data.add(devicedata);
        data.add(isiris);
        // The device's ANDROID_ID is sent as deviceid.
        data.add(andorid_id);
        data.add(finotxnid);


        // Each key names the data entry at the same index, so the two lists must grow in the same
        // order. Withdrawal sends 16 pairs, ending with the auth id from finotxnid; balance
        // enquiry and Aadhaar Pay send 15.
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
        key.add("fino_authid");

        Thread t = new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    // get() waits on this worker thread for the request result, so the wait stays
                    // off the UI thread.
                    String result = getResponce.execute().get().toString();

                    JSONObject jsonObject = new JSONObject(result);
                    showToast(result);
                    // The success test is a substring match, so codes such as "1", "10" or "21"
                    // all count as success. Any other code finishes the activity with
                    // ResponseStatus as the result.
                    if(jsonObject.getString("ResponseCode").contains("1")) {
                        String status = jsonObject.optString("Status");
                        String amount = jsonObject.optString("Amount");
                        String Aadhar = jsonObject.optString("Aadhar");
                        String Bank = jsonObject.optString("Bank");
                        String account_no = jsonObject.optString("account_no");
                        String TxType = jsonObject.optString("TxType");
                        String RRN = jsonObject.optString("RRN");
                        String Balance = jsonObject.optString("Balance");
                        String TxnDate = jsonObject.optString("TxnDate");
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        String TransactionID = jsonObject.optString("TransactionID");


                        // A response can pass ResponseCode yet report a failed Status, matched
                        // without regard to case. That case goes to finalsuccessresponse with this
                        // flow's title instead of the status screen.
                        if(status.toLowerCase().contains("failed")) {
                            finalsuccessresponse(ResponseStatus,"AePS Withdrawal Status");

                        } else {
                            // Cancels the timer only when isTxn2fa equals "1", ignoring case; the
                            // "0" test excludes nothing more. The launch intent must carry
                            // isTxn2fa, since a missing extra is null and compareToIgnoreCase on
                            // it throws an uncaught NullPointerException on this thread.
                            if (getIntent().getStringExtra("isTxn2fa").compareToIgnoreCase("0") != 0
                                    && getIntent().getStringExtra("isTxn2fa").compareToIgnoreCase("1") == 0) {
                                myCountDownTimer.cancel();
                            }
                            Intent intent = new Intent(FinoCashWithdrawal.this, FinoCashWithdrawStatus.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", Aadhar);
                            intent.putExtra("bankname", Bank);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", TxType);
                            intent.putExtra("bankrrn", RRN);
                            intent.putExtra("balance", Balance);
                            intent.putExtra("status1", ResponseStatus);
                            intent.putExtra("datetime", TxnDate);
                            intent.putExtra("ClientTxnId", TransactionID);
                            // "type" tells the status screen which flow produced it: "withdraw",
                            // "balancecheck" or "aadharpay".
                            intent.putExtra("type", "withdraw");
                            intent.putExtra("logo", byteArray);
                            // With FLAG_ACTIVITY_FORWARD_RESULT, the status screen's result goes
                            // to this activity's caller rather than back here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                        // The launching intent is reused as the result, so its own extras travel
                        // back with "value". RESULT_OK is set on failure too, and the caller tells
                        // outcomes apart only by "value".
                        Intent returnIntent = getIntent();
                        // getString throws if ResponseStatus is missing, which ends in the
                        // JSONException handler and the generic message.
                        returnIntent.putExtra("value", jsonObject.getString("ResponseStatus"));
                        FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                        FinoCashWithdrawal.this.finish();
                    }


                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A response that is not JSON, or lacks ResponseCode, finishes the activity
                    // with a generic message.
                    e.printStackTrace();

                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value", "Something Went Wrong!!");
                    FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                    FinoCashWithdrawal.this.finish();
                }
            }
        };
        t.start();
    }



    /**
     * Sends a balance enquiry with the captured device data. The reply is handled like a
     * withdrawal, minus the timer and the toast of the raw reply.
     */
    private void RequestBalanceEnq(final String devicedata) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();

        String andorid_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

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
        // Balance enquiry always sends amount "0" with service type "BE".
        data.add("0");
        data.add("BE");
        data.add(devicedata);
        data.add(isiris);
        data.add(andorid_id);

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

        Thread t = new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String result = getResponce.execute().get().toString();

                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("ResponseCode").contains("1")) {
                        String status = jsonObject.optString("Status");
                        String amount = jsonObject.optString("Amount");
                        String Aadhar = jsonObject.optString("Aadhar");
                        String Bank = jsonObject.optString("Bank");
                        String account_no = jsonObject.optString("account_no");
                        String TxType = jsonObject.optString("TxType");
                        String RRN = jsonObject.optString("RRN");
                        String Balance = jsonObject.optString("Balance");
                        String TxnDate = jsonObject.optString("TxnDate");
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        String TransactionID = jsonObject.optString("TransactionID");


                        if(status.toLowerCase().contains("failed")) {
                            finalsuccessresponse(ResponseStatus,"Balance Enquiry Status");

                        } else {
                            Intent intent = new Intent(FinoCashWithdrawal.this, FinoCashWithdrawStatus.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", Aadhar);
                            intent.putExtra("bankname", Bank);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", TxType);
                            intent.putExtra("bankrrn", RRN);
                            intent.putExtra("balance", Balance);
                            intent.putExtra("status1", ResponseStatus);
                            intent.putExtra("type", "balancecheck");
                            intent.putExtra("datetime", TxnDate);
                            intent.putExtra("ClientTxnId", TransactionID);
                            intent.putExtra("logo", byteArray);
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                        Intent returnIntent = getIntent();
                        // optString gives "" when ResponseStatus is missing, so the caller can
                        // receive an empty "value" here.
                        returnIntent.putExtra("value", jsonObject.optString("ResponseStatus"));
                        FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                        FinoCashWithdrawal.this.finish();
                    }


                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value", "Something Went Wrong!!");
                    FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                    FinoCashWithdrawal.this.finish();
                }
            }
        };
        t.start();
    }



    /**
     * Sends an Aadhaar Pay request with the captured device data. The reply is handled like a
     * withdrawal, without the timer check.
     */
    private void RequestAepsAadharPay(final String devicedata) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();

        String andorid_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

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
        data.add(amount.getText().toString());
        // Aadhaar Pay uses service type "MT" with the amount the user typed.
        data.add("MT");
        data.add(devicedata);
        data.add(isiris);
        data.add(andorid_id);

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

        Thread t = new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String result = getResponce.execute().get().toString();

                    JSONObject jsonObject = new JSONObject(result);
                    showToast(result);
                    if(jsonObject.getString("ResponseCode").contains("1")) {
                        String status = jsonObject.optString("Status");
                        String amount = jsonObject.optString("Amount");
                        String Aadhar = jsonObject.optString("Aadhar");
                        String Bank = jsonObject.optString("Bank");
                        String account_no = jsonObject.optString("account_no");
                        String TxType = jsonObject.optString("TxType");
                        String RRN = jsonObject.optString("RRN");
                        String Balance = jsonObject.optString("Balance");
                        String TxnDate = jsonObject.optString("TxnDate");
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        String TransactionID = jsonObject.optString("TransactionID");


                        if(status.toLowerCase().contains("failed")) {
                            finalsuccessresponse(ResponseStatus,"Aadhaar Pay Status");

                        } else {
                            Intent intent = new Intent(FinoCashWithdrawal.this, FinoCashWithdrawStatus.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", Aadhar);
                            intent.putExtra("bankname", Bank);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", TxType);
                            intent.putExtra("bankrrn", RRN);
                            intent.putExtra("balance", Balance);
                            intent.putExtra("status1", ResponseStatus);
                            intent.putExtra("datetime", TxnDate);
                            intent.putExtra("type", "aadharpay");
                            intent.putExtra("ClientTxnId", TransactionID);
                            intent.putExtra("logo", byteArray);
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra("value", jsonObject.getString("ResponseStatus"));
                        FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                        FinoCashWithdrawal.this.finish();
                    }


                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value", "Something Went Wrong!!");
                    FinoCashWithdrawal.this.setResult(RESULT_OK, returnIntent);
                    FinoCashWithdrawal.this.finish();
                }
            }
        };
        t.start();
    }


}
