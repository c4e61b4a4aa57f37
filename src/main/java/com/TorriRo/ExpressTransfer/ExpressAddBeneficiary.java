/*
 * Three operations share call(), which runs GetResponce on a worker thread and sorts the reply by
 * operation. Exp_bankdetails fills three parallel lists that the spinner indexes by position. A
 * subclass changes the screen only by setting layout in an instance initializer, which runs before
 * onCreate calls setContentView. The bank list is requested on creation, before either button can
 * send.
 */
package com.TorriRo.ExpressTransfer;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * X-Transfer: adds a beneficiary to the sender in "sender_mobile". The bank list fills the spinner
 * (Exp_bankdetails), getname looks the account holder up (Exp_getname), button_addbene registers
 * (Exp_beneregistration) and returns to the sender screen, which loads again.
 * CBSYS_IdmrAddNewBeneficiary is this screen with its own layout.
 */
public class ExpressAddBeneficiary extends AppCompatActivity {
    Context ctx = this;
    public EditText accountNumber, ifsccode, beneficiaryName;
    public Spinner bankspinner;
    public LinearLayout getname;
    public Button buttonAddbene;
    /**
     * Non-final and protected so a subclass initializer can replace it before onCreate uses it.
     */
    protected int layout = R.layout.activity_express_add_beneficiary;
    Dialog dialog;
    /**
     * An empty bankid means no bank is chosen, and the add button refuses until one is.
     */
    String sendermobile, bankid = "";
    /**
     * These are parallel lists with index 0 as the "Select Bank" placeholder, so spinner position
     * i maps directly to index i.
     */
    ArrayList<String> bank_name = new ArrayList<>(), bank_ifsc = new ArrayList<>(), bank_Id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Beneficiary");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        sendermobile = getIntent().getStringExtra("sender_mobile");

        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, position 2 gives bank_Id.get(2), the second bank; position 0 clears
                // the id but keeps any typed IFSC.
                bankid = i == 0 ? "" : bank_Id.get(i);
                // Choosing a bank overwrites the IFSC with that bank's bankifsc, which can still
                // be edited.
                if (i != 0) ifsccode.setText(bank_ifsc.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        getname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only lengths are checked: the account needs at least 6 characters and the IFSC
                // exactly 11.
                if (accountNumber.getText().toString().length() < 6 || ifsccode.getText().toString().length() != 11) {
                    Toast.makeText(ctx, "Please Enter Account Number and IFSC", Toast.LENGTH_SHORT).show();
                } else {
                    call("Exp_getname", new String[]{"sendermobile", "account", "ifsc"},
                            new String[]{sendermobile, accountNumber.getText().toString(), ifsccode.getText().toString()});
                }
            }
        });
        buttonAddbene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bank is checked first, then the name, account and IFSC together.
                if (bankid.isEmpty()) {
                    Toast.makeText(ctx, "Please Select Bank", Toast.LENGTH_SHORT).show();
                } else if (beneficiaryName.getText().toString().trim().isEmpty() || accountNumber.getText().toString().length() < 6
                        || ifsccode.getText().toString().length() != 11) {
                    Toast.makeText(ctx, "Please Enter Beneficiary Name, Account Number and IFSC", Toast.LENGTH_SHORT).show();
                } else {
                    call("Exp_beneregistration", new String[]{"sendermobile", "benename", "account", "bankid", "ifsc"},
                            new String[]{sendermobile, beneficiaryName.getText().toString().trim(), accountNumber.getText().toString(),
                                    bankid, ifsccode.getText().toString()});
                }
            }
        });
        call("Exp_bankdetails", new String[0], new String[0]);
    }

    /** One GetResponce request at domain_name_CF with the login preferences; the reply is {operation:[row…]}. */
    private void call(final String operation, String[] names, String[] values) {
        dialog.show();
        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        data.add(getString(R.string.domain_name_CF));
        key.add("OPERATIONNAME");
        data.add(operation);
        key.add("mcode");
        data.add(sharedpreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedpreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedpreferences.getString("devip", ""));
        // names and values must be the same length and are paired by index.
        for (int i = 0; i < names.length; i++) {
            key.add(names[i]);
            data.add(values[i]);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // This blocks the worker thread until GetResponce completes.
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    // The raw reply goes to showToast, which logs it unless the text contains
                    // "Toast".
                    showToast(result);
                    final JSONArray jsonArray = new JSONObject(result).getJSONArray(operation);
                    final JSONObject jsonObject = jsonArray.getJSONObject(0);
                    dialog.dismiss();
                    // A bank list is recognized by bankId in its first row rather than by
                    // ResponseCode; without that field the reply falls through to the checks
                    // below.
                    if (operation.equals("Exp_bankdetails") && jsonObject.has("bankId")) {
                        // The placeholder comes first so that index 0 means no bank.
                        bank_name.add("Select Bank");
                        bank_ifsc.add("");
                        bank_Id.add("");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bank_name.add(jsonArray.getJSONObject(i).getString("bankname"));
                            bank_ifsc.add(jsonArray.getJSONObject(i).getString("bankifsc"));
                            bank_Id.add(jsonArray.getJSONObject(i).getString("bankId"));
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                bankspinner.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_dropdown_item, bank_name));
                            }
                        });
                    } else if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                        // A name lookup fills the beneficiary name; a successful registration
                        // closes this screen and returns to the sender screen.
                        if (operation.equals("Exp_getname")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    beneficiaryName.setText(jsonObject.optString("benename"));
                                }
                            });
                        } else {
                            finish();
                        }
                    } else if (jsonObject.optString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        // After a takeover this screen closes behind Login.
                        finish();
                    } else {
                        showToast("Toast " + jsonObject.optString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // Any failure closes the dialog and shows the exception's simple name, such as
                    // " JSONException".
                    dialog.dismiss();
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
        // The Up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
