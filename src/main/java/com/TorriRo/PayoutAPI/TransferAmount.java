/*
 * Shows one payee's details and sends a transfer request for an amount typed by the user. onCreate
 * fills the views from intent extras and shows either the UPI address or the account number and
 * IFSC rows, chosen by "accounttype". A valid amount starts TransferMoneyAPI. It shows the spinner
 * dialog, builds the request from saved login values and intent extras, and waits for GetResponce
 * on a worker thread. The reply decides between closing the screen, opening Login or showing the
 * server's status, each reported through showToast.
 */
package com.TorriRo.PayoutAPI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferAmount extends AppCompatActivity {

    @BindView(R.id.transid)
    TextView transid;
    @BindView(R.id.accounttype)
    TextView accounttype;
    @BindView(R.id.accountno)
    TextView accountno;
    @BindView(R.id.ifsccode)
    TextView ifsccode;
    @BindView(R.id.upiaddress)
    TextView upiaddress;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.transfermoney)
    Button transfermoney;
    /**
     * Shown when a request starts. Every reply branch and every caught exception in the worker
     * thread dismisses it.
     */
    private Dialog dialog;
    Context ctx = this;
    @BindView(R.id.acountnoheader)
    TextView acountnoheader;
    @BindView(R.id.ifscheader)
    TextView ifscheader;
    @BindView(R.id.upiheader)
    TextView upiheader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_amount);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Transfer Money");
        dialog=new Dialog(ctx,R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        transid.setText(getIntent().getStringExtra("accountname"));
        accounttype.setText(getIntent().getStringExtra("accounttype"));
        // The accounttype extra must be present. Matching ignores case, so "upi account" also
        // selects the UPI layout, and any other value shows the bank fields.
        if(getIntent().getStringExtra("accounttype").compareToIgnoreCase("UPI Account")==0) {
            accountno.setVisibility(View.GONE);
            ifsccode.setVisibility(View.GONE);
            acountnoheader.setVisibility(View.GONE);
            ifscheader.setVisibility(View.GONE);
            upiaddress.setVisibility(View.VISIBLE);
            upiheader.setVisibility(View.VISIBLE);
        }else{
            acountnoheader.setVisibility(View.VISIBLE);
            ifscheader.setVisibility(View.VISIBLE);
            upiheader.setVisibility(View.GONE);
            accountno.setVisibility(View.VISIBLE);
            ifsccode.setVisibility(View.VISIBLE);
            upiaddress.setVisibility(View.GONE);
        }
        accountno.setText(getIntent().getStringExtra("accountno"));
        ifsccode.setText(getIntent().getStringExtra("ifsccode"));
        upiaddress.setText(getIntent().getStringExtra("upiaddress"));

        transfermoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount must parse as an int of at least 100: "99" is rejected and "100"
                // passes. The field takes digits only; a number beyond int range is reported as
                // an invalid amount.
                try {
                // The empty check comes first, so parseInt never receives an empty string.
                if(amount.getText().toString().compareToIgnoreCase("")==0){
                    Toast.makeText(ctx, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(amount.getText().toString())<100){
                    Toast.makeText(ctx, "Amount Should be Greater Than or Equal to 100 Rs.", Toast.LENGTH_SHORT).show();
                }else{
                    TransferMoneyAPI();
                }
                } catch (NumberFormatException e) {
                    Toast.makeText(ctx, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Reads devip, devid and mcode from the login preferences, each defaulting to an empty string,
     * and sends them with the intent extras and the typed amount.
     */
    private void TransferMoneyAPI() {
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String devIp = sharedPreferences.getString("devip", "").toString();
        String deviceId = sharedPreferences.getString("devid", "").toString();
        String mcode = sharedPreferences.getString("mcode", "").toString();

        // The two lists are filled in matching order, so key.get(i) names data.get(i). Index 0
        // pairs "url" with the domain string, and index 7 pairs "amount" with the typed amount. A
        // new field has to be added at the same position in both lists.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.kyc_domain_name));
        data.add("Razorpayx_pay");
        data.add(mcode);
        data.add(deviceId);
        data.add(devIp);
        data.add(getIntent().getStringExtra("contactid"));
        data.add(getIntent().getStringExtra("beneid"));
        data.add(amount.getText().toString());
        data.add(getIntent().getStringExtra("accounttype"));

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("contactid");
        key.add("beneid");
        key.add("amount");
        key.add("accounttype");


        System.out.println("Key=" + key + "\n Data=" + data);
        // execute().get() waits for the reply, so it runs on this worker thread; views and toasts
        // are reached through runOnUiThread.
        new Thread() {
            public void run() {
                GetResponce getAPIResult = new GetResponce(TransferAmount.this, key, data);
                try {
                    String result = getAPIResult.execute().get().toString();
                    // The raw reply only reaches the log under "result", unless it happens to
                    // contain "Toast".
                    showToast(result);
                    // The reply must be an object holding an array under the same name sent as
                    // OPERATIONNAME. Only the first element is read, and a missing key or an empty
                    // array raises JSONException.
                    JSONArray ja = new JSONObject(result).getJSONArray("Razorpayx_pay");
                    JSONObject reply = ja.getJSONObject(0);
                    // Only the code "1" counts as success; a failure code such as "-1" also holds a 1.
                    if (reply.getString("ResponseCode").equals("1")) {
                        dialog.dismiss();
                        showToast("Toast " + reply.getString("ResponseStatus"));
                        // Clears the name, UPI address and contact number views held in
                        // AddBankAccount's static fields, on the UI thread.
                        runOnUiThread(new Runnable() { public void run() {
                        AddBankAccount.name.setText("");
                        AddBankAccount.upiaddress.setText("");
                        AddBankAccount.contactno.setText("");
                        }});
                        finish();
                    } else {
                        dialog.dismiss();
                        // A status containing "Your account not active" sends the user to Login.
                        // This screen is not finished, so it stays on the back stack.
                        if (reply.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(TransferAmount.this, Login.class));
                        } else {
                                showToast("Toast " + reply.getString("ResponseStatus"));
                            }

                    }

                } catch (InterruptedException e1) {
                    // Each caught exception shows a fixed message naming its type; for example,
                    // "Toast ExecutionException" shows " ExecutionException".
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e1) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast JSONException");
                }
            }
        }.start();
    }
    /**
     * Shows a string as a long toast only when it contains "Toast" anywhere, displaying the part
     * from its first space on. "Toast JSONException" has its space at index 5 and shows "
     * JSONException", leading space included. Such a string must hold a space, or substring(-1)
     * throws. Strings without "Toast" are only logged.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                if(toast.contains("Toast")) {
                    String data = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, data, Toast.LENGTH_LONG).show();
                }else{
                    Log.d("result",toast);
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
