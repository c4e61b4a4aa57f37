/*
 * Collects mobile number, address, zip and quantity. On submit it posts them, with the session's
 * mcode, device id and IP, to the operation named by the "webservice" extra and waits for the
 * reply on a worker thread. The reply is read from the array keyed by that same operation name. A
 * "Your account not active" status sends the user to Login, any other status is shown, and
 * ResponseCode "1" closes the screen.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Device booking: Mobile_No, Address, Zip and Quantity go to the op the caller hands as
 * "webservice" ("matmd"); the server works out the amount. The menu opens MatmHistory.
 */
public class MatmBooking extends AppCompatActivity {
    Context ctx = this;
    Dialog dialog;
    EditText mobileno, address, zip, quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_booking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the caller's "title" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        mobileno = findViewById(R.id.mobileno);
        address = findViewById(R.id.address);
        zip = findViewById(R.id.zip);
        quantity = findViewById(R.id.quantity);
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
    }

    /**
     * Fields go out exactly as typed, with no checks here, so empty or non-numeric values reach
     * the server.
     */
    private void book() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        // op is both the operation sent and the key of the reply array, so it must match what the
        // server returns.
        final String op = getIntent().getStringExtra("webservice");
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add(op);
        // These are session values saved by Login; an empty string is sent if a key is absent.
        data.add(settings.getString("mcode", ""));
        data.add(settings.getString("devid", ""));
        data.add(settings.getString("devip", ""));
        data.add(mobileno.getText().toString());
        data.add(address.getText().toString());
        data.add(zip.getText().toString());
        data.add(quantity.getText().toString());
        // key entries line up with data by index, so the order of the two blocks must match.
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("Mobile_No");
        key.add("Address");
        key.add("Zip");
        key.add("Quantity");
        new Thread() {
            public void run() {
                try {
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    // The expected reply shape is {op:[{ResponseCode, ResponseStatus, ...}]}.
                    JSONObject json = new JSONObject(result).getJSONArray(op).getJSONObject(0);
                    dialog.dismiss();
                    // This status is taken to mean another device holds the session, so Login
                    // opens while this screen stays on the stack.
                    if (json.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        showToast("Toast " + json.getString("ResponseStatus"));
                        // Only a ResponseCode of "1" closes the form; on failure the entries stay
                        // for another try.
                        if (json.getString("ResponseCode").equals("1")) finish();
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // Anything without "Toast" is dropped silently here, whereas Login logs it.
                    Toast.makeText(ctx, toast.substring(toast.indexOf(' ')), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // withhist opens the booking history; the up arrow just closes the screen.
        if (item.getItemId() == R.id.withhist) {
            startActivity(new Intent(this, MatmHistory.class));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
