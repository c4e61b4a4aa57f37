/*
 * Fills read-only fields from the "details" JSON the screen is opened with. It checks the amount
 * typed against the shown wallet balance before sending it to MoveToBank_withdraw on a worker
 * thread. A ResponseCode of "1" shows the status, writes the returned balance back into the wallet
 * field and clears the amount. A "Your account not active" status returns to Login and closes this
 * screen.
 */
package com.TorriRo.MoveToBank;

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

import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Move to bank: shows the member and the approved bank account from MovetoBankCheck's "details",
 * and moves an amount of the wallet to that account (MoveToBank_withdraw).
 */
public class MovetoBank extends AppCompatActivity {
    private Context ctx = this;
    TextView memberid, membername, mobile, emailid, accounttype, bankname, accountno, accountholdername, ifsccode;
    EditText walletbal, withdrawamount;
    Button submit;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movetobank);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Move To Bank");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        try {
            // optString gives an empty string for any key missing from details, so absent values
            // leave blank fields rather than failing.
            JSONObject details = new JSONObject(getIntent().getStringExtra("details"));
            memberid.setText(details.optString("Memberid"));
            membername.setText(details.optString("MemberName"));
            mobile.setText(details.optString("Mobile"));
            emailid.setText(details.optString("Email"));
            accounttype.setText(details.optString("accounttype"));
            bankname.setText(details.optString("bankname"));
            accountno.setText(details.optString("accountno"));
            accountholdername.setText(details.optString("accountholdername"));
            ifsccode.setText(details.optString("ifsccode"));
            walletbal.setText(details.optString("Balance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wallet field is display only; its text is the balance the amount check compares
        // against.
        walletbal.setEnabled(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = withdrawamount.getText().toString();
                // Accepts whole digits with at most two decimals, above zero: "150.5" passes,
                // while "0", ".5", "1.234" and "" are rejected. The regex runs first, so
                // parseDouble here only sees text the pattern accepted.
                if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                    Toast.makeText(ctx, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(amount) > Double.parseDouble(walletbal.getText().toString())) {
                    Toast.makeText(ctx, "Amount is more than the wallet balance", Toast.LENGTH_SHORT).show();
                } else {
                    WithdrawAPI(amount);
                }
            }
        });
    }

    private void WithdrawAPI(String amount) {
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // Each key is added right before its value, so the two lists stay index-aligned.
        key.add("url");
        data.add(getString(R.string.domain_name));
        key.add("OPERATIONNAME");
        data.add("MoveToBank_withdraw");
        key.add("mcode");
        data.add(sharedPreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedPreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedPreferences.getString("devip", ""));
        key.add("amount");
        data.add(amount);
        new Thread() {
            public void run() {
                try {
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    // The raw reply goes to showToast, which logs it unless it contains "Toast".
                    showToast(result);
                    // The reply is read as {"MoveToBank_withdraw":[{...}]}; the array name must
                    // match the operation sent.
                    final JSONObject jsonObject = new JSONObject(result).getJSONArray("MoveToBank_withdraw").getJSONObject(0);
                    dialog.dismiss();
                    // This is a case-insensitive compare with "1"; for a digit it gives the same
                    // result as equals.
                    if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                        // View updates are posted to the UI thread because this code runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The returned Balance replaces the shown one, so the next check
                                // uses the new figure; clearing the amount stops the same sum
                                // being sent again by a second tap.
                                walletbal.setText(jsonObject.optString("Balance"));
                                withdrawamount.setText("");
                            }
                        });
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        finish();
                    } else {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    dialog.dismiss();
                    // The exception's simple class name is shown, for example " JSONException".
                    showToast("Toast " + e.getClass().getSimpleName());
                }
            }
        }.start();
    }

    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    Toast.makeText(ctx, toast.substring(toast.indexOf(" ")), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
