package com.studio.eKYC.FinoAEPS;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
 * Runs the biometric banking requests and hands results to FinoAePSTransactionStatus or back to
 * the caller. Every outcome reported back uses result code -1 (Activity.RESULT_OK), so callers
 * tell outcomes apart by the "value" extra.
 */
public class FinoAEPSDashboard extends AppCompatActivity {

    public static EditText mobile, name, amount;
    byte[] byteArray;
    private Dialog dialog;
    String aadharNo, bankname="", bankiin="";
    String isiris = "2";
    Context ctx = this;

    /**
     * Looks up the member name for aadharNo and passes it to setNameValue. The request waits on
     * get(), so it runs on its own thread rather than the UI thread.
     */
    private void getNameByAdhar() {
        dialog.show();
        // key and data are parallel lists: entry i of key names entry i of data. Any field added
        // or moved must change both lists at the same index.
        final ArrayList key = new ArrayList<>();
        final ArrayList data = new ArrayList<>();

                data.add(getString(R.string.fino_domain_library));
                data.add("iname");
                data.add(aadharNo);
                // The token comes from the launching Intent. If that extra is missing, null is
                // added here.
                data.add(getIntent().getStringExtra("token"));
                key.add("url");
                key.add("action");
                key.add("aadhar");
                key.add("token");

                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject Object = new JSONObject(result);

                                    // Only the first element of the "iname" array is read. An
                                    // empty array or a missing key throws JSONException, which is
                                    // caught below.
                                    JSONArray jsonArray = Object.getJSONArray("iname");
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                    // contains("1") accepts any code with a 1 in it, so "1", "10"
                                    // and "21" all count as success.
                                    if (jsonObject1.getString("ResponseCode").contains("1")) {

                                        dialog.dismiss();
                                        setNameValue(jsonObject1.getString("membername").toString());
                                    } else {
                                        dialog.dismiss();
                                        // A non-success code clears the name instead of keeping an
                                        // earlier value.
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
                                // Runs after every path, including the catches that already
                                // dismissed the dialog.
                                dialog.dismiss();
                            }
                        }.start();
    }


    /* show toast */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if(toast.contains("Toast"))
                {
                    // The marker is cut at the first space, so "Toast ExecutionException" shows "
                    // ExecutionException" with its leading space. A message containing "Toast"
                    // must also contain a space, because indexOf returns -1 otherwise and
                    // substring(-1) throws.
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("result", toast);
                }
            }
        });
    }






    /**
     * Offers a Play Store link for the package named by pack. runOnUiThread allows this to be
     * called from a worker thread.
     */
    private void DownloadApplication(final String pack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Tries the market: scheme first. ActivityNotFoundException
                                    // means no app handles it, so the web details page for the
                                    // same id is opened instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setDuration(8000)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light )).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection status is checked again every time the screen comes back to the
        // foreground, not only on first start.
        new InternetDialog(FinoAEPSDashboard.this).getInternetStatus();
    }

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            Intent intent = getIntent();
                            // A user cancel is still returned as -1. The caller can only recognise
                            // it by this "value" text.
                            intent.putExtra("value", "Process Cancelled by User");
                            setResult(-1, intent);
                            finish();
                        } else {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            setResult(-1, intent);
                            finish();
                        }
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // NO does nothing more than close the dialog, so the user stays on this
                    // screen.
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).setIcon(R.drawable.confirmalert_lib).show();

    }

    /**
     * Sends a "bank_txn" request with servicetype "CW" and the entered amount. devicedata is sent
     * unchanged as pidData.
     */
    private void RequestAepsWithdraw(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        // ANDROID_ID is sent as the "deviceid" field.
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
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
                // The amount is sent as the raw text of the field, with no parsing or range check
                // here.
                data.add(amount.getText().toString());
                data.add("CW");
                data.add(devicedata);
                data.add(isiris);
                data.add(android_id);

                        // These keys must stay index-aligned with the data entries above, for
                        // example key 10 "amount" pairs with data 10 from the amount field.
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




                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    // Sends the whole response to showToast. Because it has no
                                    // "Toast" marker, it is normally only logged.
                                    showToast(result);

                                    // Any ResponseCode containing a 1 is treated as accepted. A
                                    // missing ResponseCode throws JSONException and ends in
                                    // "Something Went Wrong!!".
                                    if (object.getString("ResponseCode").contains("1")) {

                                        // optString returns "" for absent fields, so the status
                                        // screen can receive empty values but never nulls from
                                        // these lookups.
                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        // This local bankname hides the field bankname. Only the
                                        // bank name from the response is passed on.
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnPreviousDate = object.optString("TxnDate");
                                        String sub_bankRRNo = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");

                                        // An accepted response can still carry a failed status.
                                        // Matching is case-insensitive, so "FAILED" and "Txn
                                        // Failed" both go to finalsuccessresponse instead of the
                                        // status screen.
                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(sub_bankRRNo,"AePS Withdrawal Status");
                                        }
                                        else
                                            {
                                            Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                            intent.putExtra("status",status);
                                            intent.putExtra("amounttxn",amounttxn);
                                            intent.putExtra("aadhar",aadhar);
                                            intent.putExtra("bankname",bankname);
                                            intent.putExtra("account_no",account_no);
                                            intent.putExtra("txn_mode",txn_mode);
                                            intent.putExtra("bankrrn",bankrrn);
                                            intent.putExtra("balance",balance);
                                            intent.putExtra("status1",sub_bankRRNo);
                                            intent.putExtra("datetime",txnPreviousDate);
                                            intent.putExtra("ClientTxnId",apiTransactionId);
                                            intent.putExtra("type","withdraw");
                                            intent.putExtra("logo",byteArray);
                                            // FORWARD_RESULT makes whatever result the status
                                            // screen sets go straight to the activity that started
                                            // this one.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                        }

                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        // On rejection the server's ResponseStatus text becomes
                                        // the returned "value". getString throws if it is missing,
                                        // which leads to the generic message below.
                                        intent.putExtra("value", object.getString("ResponseStatus"));
                                        setResult(-1, intent);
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
                                    // Unparseable or incomplete responses close this screen with a
                                    // fixed message instead of the server text.
                                    Intent intent = getIntent();
                                    intent.putExtra("value", "Something Went Wrong!!");
                                    setResult(-1, intent);
                                    finish();
                                }
                            }
                        }.start();

    }
    /**
     * Same request as the withdrawal except that the amount is fixed at "0" and servicetype is
     * "BE". The amount field is not read.
     */
    private void RequestBalanceEnq(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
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
                // Must stay in the "amount" slot, the eleventh entry, matching key index 10.
                data.add("0");
                data.add("BE");
                data.add(devicedata);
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


                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    // Unlike the other requests, the raw result is not passed to
                                    // showToast here.
                                    if (object.getString("ResponseCode").contains("1")) {

                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnPreviousDate = object.optString("TxnDate");
                                        String sub_bankRRNo = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");

                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(sub_bankRRNo,"Balance Enquiry Status");
                                        }
                                        else
                                            {
                                            Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                            intent.putExtra("status",status);
                                            intent.putExtra("amounttxn",amounttxn);
                                            intent.putExtra("aadhar",aadhar);
                                            intent.putExtra("bankname",bankname);
                                            intent.putExtra("account_no",account_no);
                                            intent.putExtra("txn_mode",txn_mode);
                                            intent.putExtra("bankrrn",bankrrn);
                                            intent.putExtra("balance",balance);
                                            intent.putExtra("status1",sub_bankRRNo);
                                            // type tells the status screen which of the three
                                            // flows produced the data. The values used are
                                            // "withdraw", "balancecheck" and "aadharpay".
                                            intent.putExtra("type","balancecheck");
                                            intent.putExtra("datetime",txnPreviousDate);
                                            intent.putExtra("ClientTxnId",apiTransactionId);
                                            intent.putExtra("logo",byteArray);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                        }

                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        // optString is used here, so a missing ResponseStatus
                                        // returns "" rather than falling into the JSONException
                                        // path.
                                        intent.putExtra("value", object.optString("ResponseStatus"));
                                        setResult(-1, intent);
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
                                    setResult(-1, intent);
                                    finish();
                                }
                            }
                        }.start();

    }
    /**
     * Same fields as the withdrawal with servicetype "MT". The amount is taken from the amount
     * field.
     */
    private void RequestAepsAadharPay(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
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
                // The servicetype code together with amount is all that differs between the three
                // bank_txn requests. Keep the rest of the field order identical.
                data.add("MT");
                data.add(devicedata);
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



                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    showToast(result);

                                    if (object.getString("ResponseCode").contains("1")) {

                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnPreviousDate = object.optString("TxnDate");
                                        String sub_bankRRNo = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");
                                        // Same failure check as the other flows. The title passed
                                        // to finalsuccessresponse is the only difference.
                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(sub_bankRRNo,"Aadhaar Pay Status");
                                        }
                                        else
                                            {
                                                Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                                intent.putExtra("status", status);
                                                intent.putExtra("amounttxn", amounttxn);
                                                intent.putExtra("aadhar", aadhar);
                                                intent.putExtra("bankname", bankname);
                                                intent.putExtra("account_no", account_no);
                                                intent.putExtra("txn_mode", txn_mode);
                                                intent.putExtra("bankrrn", bankrrn);
                                                intent.putExtra("balance", balance);
                                                intent.putExtra("status1", sub_bankRRNo);
                                                intent.putExtra("datetime", txnPreviousDate);
                                                intent.putExtra("type", "aadharpay");
                                                intent.putExtra("ClientTxnId", apiTransactionId);
                                                // byteArray is forwarded as "logo" exactly as it
                                                // stands. If nothing has set it, the extra is null.
                                                intent.putExtra("logo", byteArray);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                                startActivity(intent);
                                            }
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        intent.putExtra("value", object.getString("ResponseStatus"));
                                        setResult(-1, intent);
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
                                    setResult(-1, intent);
                                    finish();
                                }
                            }
                        }.start();

    }
}
