/*
 * Shows the member's details and a bank-account form built from the check reply, and sends a new
 * request once every field passes validation. The reply's status picks the layout: "Pending" swaps
 * submit for a disabled pendingbutton, and any non-empty status makes the remark visible. The
 * form's values are read on the UI thread into parallel key and data lists before a worker thread
 * sends them and waits for the reply. The worker touches views only through runOnUiThread and
 * showToast. A successful submit switches the screen to its pending layout in place, without
 * reloading.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.SearchableSpinnerBank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Move to bank: the request to register the member's bank account (MoveToBank_request). Opened by
 * MovetoBankCheck with its reply row as "details": while a request is under review, pendingbutton
 * and the remark stand in place of submit; a rejected one shows its remark above the form.
 */
public class MovetoBankRequest extends AppCompatActivity {
    private Context ctx = this;
    TextView memberid, membername, mobile, emailid, lastupdatedate, remark;
    EditText dob, accountname, ifsccode, accountno, reenteraccount, bankname;
    SearchableSpinnerBank bankspinner;
    Spinner accounttype;
    CheckBox terms;
    Button submit, pendingbutton;
    /**
     * Non-cancelable progress dialog, shown for the whole request and dismissed once the reply is
     * parsed or fails.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movetobank_request);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bank Account Request");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        // Position 0 is a placeholder, so the server's bank i sits at spinner position i + 1.
        final ArrayList<String> banks = new ArrayList<>();
        banks.add("Select Bank");
        // Stays empty if details cannot be parsed, which leaves the form in its new-request layout
        // with the remark hidden.
        String status = "";
        try {
            JSONObject details = new JSONObject(getIntent().getStringExtra("details"));
            memberid.setText(details.optString("Memberid"));
            membername.setText(details.optString("MemberName"));
            mobile.setText(details.optString("Mobile"));
            emailid.setText(details.optString("Email"));
            lastupdatedate.setText(details.optString("lastupdate"));
            remark.setText(details.optString("remark"));
            status = details.optString("status");
            // Banks may be absent; the null check in the loop then adds nothing, and the spinner
            // holds only the placeholder.
            JSONArray jsonArray = details.optJSONArray("Banks");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) banks.add(jsonArray.getString(i));
        } catch (JSONException e) {
            // A parse failure leaves the views filled so far as they are and skips the rest,
            // including the status.
            e.printStackTrace();
        }
        bankspinner.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_dropdown_item, banks));
        // Picking a bank copies its name into bankname, which is what gets validated and sent;
        // choosing the placeholder leaves any earlier name in place.
        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) bankname.setText(banks.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The selected label, "Saving" or "Current", is sent verbatim as accounttype.
        ArrayList<String> types = new ArrayList<>();
        types.add("Saving");
        types.add("Current");
        accounttype.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_dropdown_item, types));
        // Only the exact status "Pending" locks the form; e.g. "Rejected" keeps submit available
        // while the next line shows its remark.
        setPending(status.equals("Pending"));
        remark.setVisibility(status.isEmpty() ? View.GONE : View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is reported. The holder name and
                // bank must be non-blank, and the IFSC must be exactly 11 characters with spaces
                // counted, e.g. "SBIN0001234". The account number must be non-empty and identical
                // to the re-entered one, and the terms box must be ticked. dob is not checked.
                if (accountname.getText().toString().trim().isEmpty() || bankname.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ctx, "Please Enter Account Holder Name and Bank", Toast.LENGTH_SHORT).show();
                } else if (ifsccode.getText().toString().length() != 11) {
                    Toast.makeText(ctx, "Please Enter Valid IFSC Code", Toast.LENGTH_SHORT).show();
                } else if (accountno.getText().toString().isEmpty() || !accountno.getText().toString().equals(reenteraccount.getText().toString())) {
                    Toast.makeText(ctx, "Account Numbers do not Match", Toast.LENGTH_SHORT).show();
                } else if (!terms.isChecked()) {
                    Toast.makeText(ctx, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                } else {
                    RequestAPI();
                }
            }
        });
    }

    void setPending(boolean pending) {
        // Both buttons are toggled together so exactly one shows; pendingbutton is always disabled
        // and serves only as a label for the review state.
        submit.setVisibility(pending ? View.GONE : View.VISIBLE);
        pendingbutton.setVisibility(pending ? View.VISIBLE : View.GONE);
        pendingbutton.setEnabled(false);
    }

    private void RequestAPI() {
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        // Every value, view text included, is captured here on the UI thread; the worker reads
        // only these lists.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        data.add(getString(R.string.domain_name));
        key.add("OPERATIONNAME");
        data.add("MoveToBank_request");
        key.add("mcode");
        data.add(sharedPreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedPreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedPreferences.getString("devip", ""));
        key.add("dob");
        data.add(dob.getText().toString());
        key.add("accountname");
        data.add(accountname.getText().toString());
        key.add("bankname");
        data.add(bankname.getText().toString());
        key.add("ifsccode");
        data.add(ifsccode.getText().toString());
        key.add("accountno");
        data.add(accountno.getText().toString());
        key.add("accounttype");
        // Sends the spinner's label rather than its position.
        data.add(accounttype.getSelectedItem().toString());
        new Thread() {
            public void run() {
                try {
                    // Blocks the worker until the reply arrives; the raw reply is logged through
                    // showToast.
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    showToast(result);
                    final JSONObject jsonObject = new JSONObject(result).getJSONArray("MoveToBank_request").getJSONObject(0);
                    // Dismissed before branching, so every outcome, the login redirect included,
                    // clears the dialog.
                    dialog.dismiss();
                    if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                        // View changes must run on the UI thread. The server's message replaces
                        // the remark, and submit gives way to the pending button.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                remark.setText(jsonObject.optString("ResponseStatus"));
                                remark.setVisibility(View.VISIBLE);
                                setPending(true);
                            }
                        });
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        // Unlike the other failures, this one also closes the form so Back does
                        // not return to it.
                        finish();
                    } else {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // Dismissed here too, since a failed reply or parse skips the dismiss above.
                    dialog.dismiss();
                    showToast("Toast " + e.getClass().getSimpleName());
                }
            }
        }.start();
    }

    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        // Marshals to the UI thread; the shown text starts at the first space, which is kept, e.g.
        // "Toast Saved" shows " Saved".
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
        // Up closes the form; MovetoBankCheck has already finished, so the screen that opened it
        // reappears.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
