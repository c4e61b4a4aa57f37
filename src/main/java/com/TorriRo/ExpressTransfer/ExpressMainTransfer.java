/*
 * Shows one X-Transfer sender's limits and beneficiaries, and sends transfers to a chosen
 * beneficiary. Each onResume runs getSenderAPI on a worker thread, which posts Exp_senderlogin
 * through request(), fills arraylist and the two limit strings, then hands off to
 * setSenderProfileData on the UI thread. A row's transfer button opens TransferFinalUI, and a
 * confirmed amount goes to transferAPI, which posts Exp_transfer and on success reloads the sender
 * through getSenderAPI. The shared progress dialog is shown before every request and dismissed
 * when the request ends. A status containing "Your account not active" sends the user to Login.
 */
package com.TorriRo.ExpressTransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * X-Transfer sender screen, opened by ExpressLoginSignup with "sender_mobile": the sender's name,
 * limits and beneficiaries (Exp_senderlogin), adding a beneficiary, and a transfer to one
 * (Exp_transfer) paid from the retailer's wallet. CBSYS_Idmr_main is this screen with its own layout.
 */
public class ExpressMainTransfer extends AppCompatActivity {
    Context ctx = this;
    public TextView profileName, profileMobno, logoutIdmr, totalLimit, remainLimit, addBeneficiary;
    public Button fundTransfer;
    public ListView listBeneficiary;
    /**
     * onCreate passes this to setContentView, so a subclass that assigns it in its own field
     * initializer gets a different layout; that layout still needs every view ID this class looks
     * up.
     */
    protected int layout = R.layout.activity_express_main_transfer;
    /**
     * Opened by the Add Beneficiary link with the sender mobile extra; onResume then reloads the
     * list when the user comes back.
     */
    protected Class<?> addBeneficiaryScreen = ExpressAddBeneficiary.class;
    /**
     * A full-screen progress dialog shared by both requests; it is shown on the UI thread and
     * dismissed from the worker thread once the reply is parsed or fails.
     */
    Dialog dialog;
    /**
     * Holds the open transfer form so a successful transferAPI can close it.
     */
    AlertDialog alertDialog;
    /**
     * The two limits are empty until the first successful Exp_senderlogin; they are written on the
     * worker thread and read by setSenderProfileData and TransferFinalUI.
     */
    String sendermobile, totallimitString = "", consumedlimit = "";
    /**
     * The list adapter's own data list; it is replaced only on the UI thread, so a row position
     * always indexes the beneficiary shown in that row.
     */
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("X-Transfer");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        // It can't be cancelled, so the user can't act on stale data while a request runs.
        dialog.setCancelable(false);
        // Sent as "sendermobile" in every request and passed on to the add-beneficiary screen.
        sendermobile = getIntent().getStringExtra("sender_mobile");

        logoutIdmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back to ExpressLoginSignup, which stays open beneath
                finish();
            }
        });
        addBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ctx, addBeneficiaryScreen).putExtra("sender_mobile", sendermobile));
            }
        });
        fundTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only gives a hint, because transfers start from a row's own transfer
                // button.
                if (arraylist.size() != 0) {
                    Toast.makeText(ctx, "Select from Below List To Transfer", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ctx, "Please Add Beneficiary First To Transfer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * onResume also runs after the first onCreate, so the first load happens here and there is no
     * separate load in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // loads again on coming back from adding a beneficiary
        getSenderAPI();
    }

    /** One GetResponce request at domain_name_CF with the login preferences; blocks, so it runs on a thread. */
    String request(String operation, String[] names, String[] values) throws ExecutionException, InterruptedException {
        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        // key and data are parallel lists; GetResponce takes index 0 as the address and sends
        // every later pair as a form field, so "url" must stay first.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        key.add("url");
        data.add(getString(R.string.domain_name_CF));
        key.add("OPERATIONNAME");
        data.add(operation);
        key.add("mcode");
        // A preference that is missing is sent as an empty string.
        data.add(sharedpreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedpreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedpreferences.getString("devip", ""));
        // Extra fields are paired by index, so values must be at least as long as names.
        for (int i = 0; i < names.length; i++) {
            key.add(names[i]);
            data.add(values[i]);
        }
        // get() blocks the calling thread until the task ends, so this must not run on the UI
        // thread. A failed request yields "", and the callers' JSON parsing then throws
        // JSONException.
        String result = new GetResponce(ctx, key, data).execute().get().toString();
        // This logs the raw reply; showToast displays it only if the text contains "Toast".
        showToast(result);
        return result;
    }

    private void getSenderAPI() {
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = request("Exp_senderlogin", new String[]{"sendermobile"}, new String[]{sendermobile});
                    // The value of "Exp_senderlogin" is itself a JSON string, so it is parsed a
                    // second time; the first remitterinfo entry carries the status, the limits and
                    // the name.
                    JSONObject loginObject = new JSONObject(new JSONObject(result).getString("Exp_senderlogin"));
                    final JSONObject jsonObject = loginObject.getJSONArray("remitterinfo").getJSONObject(0);
                    dialog.dismiss();
                    // Any ResponseCode containing the digit 1, such as "1", counts as success.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        JSONArray beneinfo = loginObject.getJSONArray("beneinfo");
                        // Rows are built in a fresh list off the UI thread and swapped into
                        // arraylist later, so the adapter never sees a half-filled list.
                        final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        for (int i = 0; i < beneinfo.length(); i++) {
                            JSONObject bene = beneinfo.getJSONObject(i);
                            HashMap<String, String> row = new HashMap<>();
                            row.put("beneid", bene.optString("beneid"));
                            row.put("benename", bene.optString("benename"));
                            // "account" is display text (account 1234 gives "A/C : 1234"), while
                            // "accountno" keeps the bare number for the transfer form.
                            row.put("account", "A/C : " + bene.optString("account"));
                            row.put("accountno", bene.optString("account"));
                            row.put("bankname", bene.optString("bankname"));
                            row.put("ifsc", bene.optString("ifsc"));
                            // A bank "Bank X" with IFSC "ABCD0123456" gives "Bank X
                            // (ABCD0123456)", which is shown on the row and in the form.
                            row.put("bankifsc", bene.optString("bankname") + " (" + bene.optString("ifsc") + ")");
                            rows.add(row);
                        }
                        // These are set before the runnable is posted, so the UI code that runs
                        // later reads the new values.
                        totallimitString = jsonObject.optString("limitTotal");
                        consumedlimit = jsonObject.optString("limitConsumed");
                        final String sendername = jsonObject.optString("sendername");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arraylist.clear();
                                arraylist.addAll(rows);
                                setSenderProfileData(sendername);
                            }
                        });
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        finish();
                    } else {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                        finish();
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    dialog.dismiss();
                    showToast("Toast " + e.getClass().getSimpleName());
                }
            }
        }.start();
    }

    public void setSenderProfileData(final String sendername) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                profileName.setText(sendername);
                profileMobno.setText(sendermobile);
                totalLimit.setText(getString(R.string.rs) + totallimitString);
                remainLimit.setText(getString(R.string.rs) + consumedlimit);
                // A new adapter is built on every load; it maps benename, account and bankifsc
                // onto the row's three text views.
                listBeneficiary.setAdapter(new SimpleAdapter(ctx, arraylist, R.layout.idmr_beneficiaryitem,
                        new String[]{"benename", "account", "bankifsc"}, new int[]{R.id.row_name, R.id.row_acc, R.id.row_ifsc}) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        // Rows hide their delete control, so the only row action here is transfer.
                        view.findViewById(R.id.row_delete).setVisibility(View.GONE);
                        view.findViewById(R.id.row_transfer).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the adapter position, and arraylist is the adapter's
                                // data, so this passes the tapped beneficiary's row map.
                                TransferFinalUI(arraylist.get(position));
                            }
                        });
                        return view;
                    }
                });
            }
        });
    }

    /** The transfer form for one beneficiary: IMPS, an amount of at least 100, a confirmation. */
    public void TransferFinalUI(final HashMap<String, String> bene) {
        // The content view is passed only for layout parameters; false keeps the form from being
        // attached there, because the AlertDialog hosts it.
        final View dialogView = LayoutInflater.from(ctx).inflate(R.layout.idmr_transferdialog, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView) dialogView.findViewById(R.id.title)).setText("Transfer to " + bene.get("benename"));
        ((TextView) dialogView.findViewById(R.id.accdialog)).setText("A/C : " + bene.get("accountno"));
        ((TextView) dialogView.findViewById(R.id.banknameandifsc)).setText("Bank : " + bene.get("bankifsc"));
        ((TextView) dialogView.findViewById(R.id.total_amount)).setText("Total Limit" + "\n" + getString(R.string.rs) + totallimitString);
        ((TextView) dialogView.findViewById(R.id.remain_amount)).setText("Consumed Limit" + "\n" + getString(R.string.rs) + consumedlimit);
        ArrayList<String> transferTypelist = new ArrayList<>();
        // IMPS is the only transfer type offered.
        transferTypelist.add("IMPS");
        ((Spinner) dialogView.findViewById(R.id.impsorneft)).setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_dropdown_item, transferTypelist));
        // The OTP field and the form's own transfer button are hidden, so the flow continues
        // through proceed.
        dialogView.findViewById(R.id.otp).setVisibility(View.GONE);
        dialogView.findViewById(R.id.transfer).setVisibility(View.GONE);
        final EditText amount = dialogView.findViewById(R.id.amount);
        // The form is kept in the field so transferAPI can dismiss it after a success.
        alertDialog = new AlertDialog.Builder(ctx).setView(dialogView).create();
        dialogView.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String amountString = amount.getText().toString();
                // One to seven digits rejects empty text, signs and decimals, and keeps parseInt
                // within int range. For example, "99" fails the minimum, "100" passes and
                // "12345678" fails the pattern.
                if (!amountString.matches("\\d{1,7}") || Integer.parseInt(amountString) < 100) {
                    Toast.makeText(ctx, "Amount Should be Greater Than or Equal to 100 Rs.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A second dialog asks for confirmation; "No" only closes it and leaves the form
                // open.
                new AlertDialog.Builder(ctx).setTitle("Confirm Transfer")
                        .setMessage("Transfer " + getString(R.string.rs) + amountString + " to " + bene.get("benename") + "?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                transferAPI(bene.get("beneid"), amountString);
                            }
                        }).setNegativeButton("No", null).show();
            }
        });
        alertDialog.show();
    }

    private void transferAPI(final String beneid, final String amount) {
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = request("Exp_transfer", new String[]{"sendermobile", "beneid", "amount"}, new String[]{sendermobile, beneid, amount});
                    // Unlike the sender reply, "Exp_transfer" is a direct array, and its first
                    // object holds the result.
                    JSONObject jsonObject = new JSONObject(result).getJSONArray("Exp_transfer").getJSONObject(0);
                    dialog.dismiss();
                    // On success the status and TransactionId are shown, the form closes and the
                    // sender is reloaded to refresh the limits.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        showToast("Toast " + jsonObject.getString("ResponseStatus") + " " + jsonObject.optString("TransactionId"));
                        alertDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getSenderAPI shows the progress dialog, so it is posted to the
                                // UI thread.
                                getSenderAPI();
                            }
                        });
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        finish();
                    } else {
                        // The form stays open after a failure, so the user can try again.
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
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
                    // The text starts after the first space, which stays in the message; "Toast
                    // Saved 42" shows " Saved 42".
                    Toast.makeText(ctx, toast.substring(toast.indexOf(" ")), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, like the logout link.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
