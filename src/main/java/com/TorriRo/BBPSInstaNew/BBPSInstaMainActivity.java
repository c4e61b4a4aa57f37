/*
 * Moves through one form in order: the biller list loads, a spinner choice calls showBiller, the
 * fetch runs where showBiller shows it, then the payment is sent. Every request goes through send,
 * which runs GetResponce on a worker thread and passes a successful reply to a Reply callback on
 * the UI thread. The fields biller and consuname are the state those steps share, and showBiller
 * resets both. Both the fetch and pay buttons check valid() before sending anything.
 */
package com.TorriRo.BBPSInstaNew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * A BBPS category's bill payment (operatorid), in OffineBillPayMain's layout and flow: the category's billers, the
 * consumer number and mobile, the bill fetched where the biller needs it, the payment from the wallet (a convenience
 * fee on top), then BBPSInstaReceipt with the reply's fields.
 */
public class BBPSInstaMainActivity extends AppCompatActivity {
    /**
     * The activity itself, used as the Context inside the anonymous listeners and the worker
     * thread.
     */
    Context ctx = this;
    /**
     * A non-cancelable progress dialog that send shows for each request.
     */
    private Dialog dialog;
    Spinner billerspinner;
    TextView param1tv, mobilenotext, consumernamevalue, BillNumberValue, BillPeriodvalue, DueDatevalue, BillAmountvalue;
    EditText param1et, mobileno, amount;
    View fetchdetails, finalpayamountbtn, carddetails;
    /**
     * Holds the bbps_billers rows in reply order; spinner position p maps to billers.get(p - 1)
     * because position 0 is "Select Biller".
     */
    ArrayList<JSONObject> billers = new ArrayList<JSONObject>();
    /** the chosen biller (null at "Select Biller") and the consumer name of its fetched bill ("" before a fetch) */
    JSONObject biller;
    String consuname = "";

    /**
     * Receives the whole reply array on the UI thread, only after a successful ResponseCode.
     */
    interface Reply {
        void done(JSONArray rows);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinebillpay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The operatorid extra is both the title and the category sent to bbps_billers.
        getSupportActionBar().setTitle(getIntent().getStringExtra("operatorid"));
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        billerspinner = (Spinner) findViewById(R.id.billerspinner);
        param1tv = (TextView) findViewById(R.id.param1tv);
        mobilenotext = (TextView) findViewById(R.id.mobilenotext);
        consumernamevalue = (TextView) findViewById(R.id.consumernamevalue);
        BillNumberValue = (TextView) findViewById(R.id.BillNumberValue);
        BillPeriodvalue = (TextView) findViewById(R.id.BillPeriodvalue);
        DueDatevalue = (TextView) findViewById(R.id.DueDatevalue);
        BillAmountvalue = (TextView) findViewById(R.id.BillAmountvalue);
        param1et = (EditText) findViewById(R.id.param1et);
        mobileno = (EditText) findViewById(R.id.mobileno);
        amount = (EditText) findViewById(R.id.amount);
        fetchdetails = findViewById(R.id.fetchdetails);
        finalpayamountbtn = findViewById(R.id.finalpayamountbtn);
        carddetails = findViewById(R.id.carddetails);
        // The layout's sub-biller row and bill-detail dropdown are OffineBillPayMain's; no BBPS biller has them.
        findViewById(R.id.subbillertext).setVisibility(View.GONE);
        findViewById(R.id.wbdclDropdown).setVisibility(View.GONE);
        // Starts with no biller, so the input fields stay hidden until the list loads and one is
        // picked.
        showBiller(null);
        billerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 3 selects billers.get(2), and position 0 clears the form.
                showBiller(position == 0 ? null : billers.get(position - 1));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // If this request fails, send closes the screen, since nothing can be paid without
        // billers.
        send("bbps_billers", new Reply() {
            public void done(JSONArray rows) {
                ArrayList<String> names = new ArrayList<String>(Arrays.asList("Select Biller"));
                for (int i = 0; i < rows.length(); i++) {
                    billers.add(rows.optJSONObject(i));
                    names.add(rows.optJSONObject(i).optString("BillerName"));
                }
                billerspinner.setAdapter(new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, names));
            }
        }, "operatorid", getIntent().getStringExtra("operatorid"));
        fetchdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (valid()) send("billpayment_fetchbill", new Reply() {
                    public void done(JSONArray rows) {
                        // Only the first row of the fetch reply is read.
                        JSONObject bill = rows.optJSONObject(0);
                        consuname = bill.optString("customername");
                        consumernamevalue.setText(consuname);
                        BillNumberValue.setText(bill.optString("billnumber"));
                        BillPeriodvalue.setText(bill.optString("billperiod"));
                        DueDatevalue.setText(bill.optString("duedate"));
                        BillAmountvalue.setText(bill.optString("billamount"));
                        // The fetched bill amount is prefilled as the payment amount.
                        amount.setText(bill.optString("billamount"));
                        // As in OffineBillPayMain: only a biller that takes any amount leaves it editable.
                        amount.setEnabled(biller.optString("payment_amount_exactness").equals("ANY"));
                        // The consumer number is locked after a fetch so the payment goes to the
                        // fetched bill; showBiller unlocks it again.
                        param1et.setEnabled(false);
                        fetchdetails.setVisibility(View.GONE);
                        for (View shown : new View[]{carddetails, amount, finalpayamountbtn}) shown.setVisibility(View.VISIBLE);
                    }
                }, "billerid", biller.optString("BillerID"), "param1", param1et.getText().toString(), "customermobile", mobileno.getText().toString());
            }
        });
        finalpayamountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is visible at this point, so valid() also requires it to be
                // non-empty.
                if (valid()) send("bbps_pay", new Reply() {
                    public void done(JSONArray rows) {
                        Intent receipt = new Intent(ctx, BBPSInstaReceipt.class);
                        for (String extra : new String[]{"ResponseCode", "OperatorResponse", "TransactionDate", "OperatorName", "TransactionId", "BillNumber",
                                "TransactionAmount", "conveniencefees", "totalAmount", "ConsumerName", "CustomerNumber", "Consumernumber"})
                            receipt.putExtra(extra, rows.optJSONObject(0).optString(extra));
                        startActivity(receipt);
                        // Closing the form means back from the receipt does not return to a bill
                        // already paid.
                        finish();
                    }
                }, "billerid", biller.optString("BillerID"), "billername", biller.optString("BillerName"), "param1", param1et.getText().toString(),
                        "customermobile", mobileno.getText().toString(), "customername", consuname, "amount", amount.getText().toString());
            }
        });
    }

    /** Lays out the chosen biller's form afresh (nothing of the biller before stays): fetch first where it needs it, else the amount at once. */
    void showBiller(JSONObject chosen) {
        biller = chosen;
        consuname = "";
        // Only a "MANDATORY" fetch_requirement needs a fetch; any other value, or none, goes
        // straight to the amount.
        boolean fetch = chosen != null && chosen.optString("fetch_requirement").equals("MANDATORY");
        for (View field : new View[]{param1tv, param1et, mobilenotext, mobileno})
            field.setVisibility(chosen == null ? View.GONE : View.VISIBLE);
        param1tv.setText(chosen == null ? "" : chosen.optString("param1"));
        param1et.setText("");
        param1et.setEnabled(true);
        mobileno.setText("");
        amount.setText("");
        amount.setEnabled(true);
        carddetails.setVisibility(View.GONE);
        fetchdetails.setVisibility(fetch ? View.VISIBLE : View.GONE);
        // The amount and the pay button are shown or hidden together, and for a fetch biller both
        // stay hidden until the fetch succeeds.
        amount.setVisibility(chosen != null && !fetch ? View.VISIBLE : View.GONE);
        finalpayamountbtn.setVisibility(amount.getVisibility());
    }

    /** OffineBillPayMain's checks: a biller, its consumer number (by the biller's pattern), a 10-digit mobile, and the amount where it shows. */
    boolean valid() {
        // Without "regx" the regex is "", so any non-empty consumer number passes; otherwise
        // matches() needs the whole string to fit.
        String consumer = param1et.getText().toString(), mobile = mobileno.getText().toString(), regex = biller == null ? "" : biller.optString("regx");
        // The first failing check gives the message; for example, mobile "98765" passes the empty
        // check and fails the length check with "Please Enter Valid Consumer Mobile No.".
        String error = biller == null ? "Please Select Biller"
                : consumer.isEmpty() ? "Please Enter " + param1tv.getText()
                : !regex.isEmpty() && !consumer.matches(regex) ? "Please Enter Valid " + param1tv.getText()
                : mobile.isEmpty() ? "Please Enter Consumer Mobile No."
                : mobile.length() < 10 ? "Please Enter Valid Consumer Mobile No."
                : amount.getVisibility() == View.VISIBLE && amount.getText().toString().isEmpty() ? "Please Enter Amount" : null;
        if (error != null) Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();
        return error == null;
    }

    /**
     * Sends the operation with the session and the key/value pairs. A reply whose first row has ResponseCode "1" goes to
     * reply on the UI thread; any other is told (a session taken over opens Login), and without billers the screen closes.
     */
    private void send(final String operation, final Reply reply, String... pairs) {
        // The dialog is shown on the UI thread before the worker starts.
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        // key and data are parallel lists: the fixed session fields come first, then the caller's
        // pairs.
        final ArrayList<String> key = new ArrayList<String>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip"));
        final ArrayList<String> data = new ArrayList<String>(Arrays.asList(getString(R.string.domain_name_CF), operation,
                settings.getString("mcode", ""), settings.getString("devid", ""), settings.getString("devip", "")));
        // pairs alternates names and values, so its length must be even, or pairs[i + 1] reads
        // past the end.
        for (int i = 0; i < pairs.length; i += 2) {
            key.add(pairs[i]);
            data.add(pairs[i + 1]);
        }
        new Thread() {
            public void run() {
                try {
                    // execute().get() blocks until GetResponce finishes, which is why this runs on
                    // its own thread.
                    String s1 = new GetResponce(ctx, key, data).execute().get().toString();
                    // The reply's rows sit under the operation's own name.
                    final JSONArray ja = new JSONObject(s1).getJSONArray(operation);
                    JSONObject childjson = ja.getJSONObject(0);
                    dialog.dismiss();
                    if (childjson.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                reply.done(ja);
                            }
                        });
                    } else if (childjson.optString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        showToast("Toast " + childjson.optString("ResponseStatus"));
                        // Only a failed biller list closes the screen; a failed fetch or payment
                        // leaves the form open for another try.
                        if (operation.equals("bbps_billers")) finish();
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
                    showToast("Toast JSONException");
                    // A malformed biller list also closes the screen.
                    if (operation.equals("bbps_billers")) finish();
                }
            }
        }.start();
    }

    /**
     * Only text containing "Toast" is shown, from its first space onward; for example "Toast
     * Failed" shows " Failed". Other text is dropped.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    Toast.makeText(ctx, toast.substring(toast.indexOf(' ')), Toast.LENGTH_LONG).show();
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
