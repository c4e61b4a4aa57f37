/*
 * Collects a payee in one of two shapes chosen by the account-type spinner: position 0 for UPI, 1
 * for a bank account. Only the inputs that shape needs are shown. Validation runs on tap, then
 * AddAccountAPI snapshots the values and sends them from a worker thread. On success it opens
 * TransferAmount with those same values plus the contact and beneficiary ids from the reply. A UPI
 * QR scan comes back through onActivityResult and fills the address and name, while the dialog and
 * showToast carry the worker's results back to the screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Payout: the payee's name, UPI address (typed, or read from a UPI QR code by UPIQrScan) or bank
 * account (account number and IFSC) and contact number become a payout account
 * (Razorpayx_addbene), and TransferAmount pays it. The fields are static because TransferAmount
 * clears them after a payout.
 */
public class AddBankAccount extends AppCompatActivity {
    private Context ctx = this;
    /**
     * Each onCreate reassigns these, so they point at the views of the most recently created
     * screen.
     */
    static EditText name, upiaddress, contactno;
    EditText accountno, ifsccode;
    Spinner accounttype;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Account");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        name = findViewById(R.id.name);
        upiaddress = findViewById(R.id.upiaddress);
        contactno = findViewById(R.id.contactno);
        accountno = findViewById(R.id.accountno);
        ifsccode = findViewById(R.id.ifsccode);
        accounttype = findViewById(R.id.accounttype);
        // The order of these labels fixes the positions the rest of the class tests: 0 for UPI, 1
        // for a bank account.
        accounttype.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_dropdown_item, new String[]{"UPI Account", "Bank Account"}));
        accounttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // a UPI payee shows the UPI address and the scan, a bank account its number and IFSC
                int upi = position == 0 ? View.VISIBLE : View.GONE, bank = position == 0 ? View.GONE : View.VISIBLE;
                upiaddress.setVisibility(upi);
                // The scan button follows the UPI address field because a scan fills only UPI
                // details.
                findViewById(R.id.scanupi).setVisibility(upi);
                accountno.setVisibility(bank);
                ifsccode.setVisibility(bank);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((Button) findViewById(R.id.scanupi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult matches.
                startActivityForResult(new Intent(ctx, UPIQrScan.class), 1);
            }
        });
        ((Button) findViewById(R.id.addaccount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the name, then the address or account number the chosen type needs,
                // then a contact number of exactly 10 characters, e.g. "9876543210". Only after
                // that is a bank account's IFSC checked, and it must trim to 11 characters, so "
                // SBIN0001234 " passes.
                boolean upi = accounttype.getSelectedItemPosition() == 0;
                if (name.getText().toString().trim().isEmpty() || (upi ? upiaddress : accountno).getText().toString().trim().isEmpty()
                        || contactno.getText().toString().length() != 10) {
                    Toast.makeText(ctx, upi ? "Please Enter Name, UPI Address and Contact Number"
                            : "Please Enter Name, Account Number and Contact Number", Toast.LENGTH_SHORT).show();
                } else if (!upi && ifsccode.getText().toString().trim().length() != 11) {
                    Toast.makeText(ctx, "Please Enter Valid IFSC Code", Toast.LENGTH_SHORT).show();
                } else {
                    AddAccountAPI();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UPIQrScan answers with result code 1
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // A scan overwrites both the address and any name already typed; it does not change
            // the account type.
            upiaddress.setText(data.getStringExtra("upiaddress"));
            name.setText(data.getStringExtra("name"));
        }
    }

    private void AddAccountAPI() {
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // Snapshotting into finals keeps the request and the TransferAmount extras identical even
        // if the fields change while the reply is awaited; type is the spinner label, e.g. "Bank
        // Account".
        final String payee = name.getText().toString().trim(), type = accounttype.getSelectedItem().toString();
        final boolean bank = accounttype.getSelectedItemPosition() == 1;
        // a bank payee is sent with no UPI address, a UPI payee with no account number or IFSC
        final String upi = bank ? "" : upiaddress.getText().toString().trim(), account = bank ? accountno.getText().toString() : "",
                ifsc = bank ? ifsccode.getText().toString().trim().toUpperCase() : "";
        key.add("url");
        // This operation goes to kyc_domain_name, not domain_name.
        data.add(getString(R.string.kyc_domain_name));
        key.add("OPERATIONNAME");
        data.add("Razorpayx_addbene");
        key.add("mcode");
        data.add(sharedPreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedPreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedPreferences.getString("devip", ""));
        key.add("name");
        data.add(payee);
        key.add("accounttype");
        data.add(type);
        key.add("upiaddress");
        data.add(upi);
        key.add("accountno");
        data.add(account);
        key.add("ifsccode");
        data.add(ifsc);
        key.add("contactno");
        // Sent untrimmed, exactly as validated.
        data.add(contactno.getText().toString());
        new Thread() {
            public void run() {
                try {
                    // Blocks the worker until GetResponce answers; the raw reply is logged through
                    // showToast.
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    showToast(result);
                    JSONObject jsonObject = new JSONObject(result).getJSONArray("Razorpayx_addbene").getJSONObject(0);
                    // Dismissed before branching, so every parsed outcome clears the dialog.
                    dialog.dismiss();
                    // Any ResponseCode containing "1" counts as success. Then contactid and beneid
                    // must be present: if either is missing, getString throws and the catch
                    // reports "JSONException" instead of opening TransferAmount.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        // This screen is not finished, so Back from TransferAmount returns here.
                        startActivity(new Intent(ctx, TransferAmount.class).putExtra("accountname", payee)
                                .putExtra("accounttype", type).putExtra("accountno", account).putExtra("ifsccode", ifsc)
                                .putExtra("upiaddress", upi).putExtra("contactid", jsonObject.getString("contactid"))
                                .putExtra("beneid", jsonObject.getString("beneid")));
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        // Unlike MovetoBankRequest, this screen is not finished, so it stays
                        // beneath Login.
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // Dismissed here too, because a failed reply or parse skips the dismiss above.
                    dialog.dismiss();
                    showToast("Toast " + e.getClass().getSimpleName());
                }
            }
        }.start();
    }

    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        // Marshals to the UI thread; the shown text starts at the first space, which is kept.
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
        if (item.getItemId() == android.R.id.home) {
            // Up simply closes the form.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
