/*
 * Looks up the member's bank-account record on a worker thread, routes on the reply, and then
 * always closes itself. The user therefore lands on MovetoBank, MovetoBankRequest, Login or back
 * where they started. The request carries the login details saved in the shared login preferences,
 * and each one is sent as an empty string when it is absent. showToast is the only way the worker
 * thread reaches the UI, and it either toasts or logs.
 */
package com.TorriRo.MoveToBank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
 * Move to bank's gate from Dashboard: asks the server for the member's bank account
 * (MoveToBank_check) and opens MovetoBank when it is approved, else MovetoBankRequest to add it
 * or see its review; both get the reply row as "details".
 */
public class MovetoBankCheck extends AppCompatActivity {
    private Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movetobank_check);
        getSupportActionBar().setTitle("Move To Bank");
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        data.add(getString(R.string.domain_name));
        key.add("OPERATIONNAME");
        data.add("MoveToBank_check");
        key.add("mcode");
        data.add(sharedPreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedPreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedPreferences.getString("devip", ""));
        // The network wait and the JSON parsing run off the main thread; key and data are final so
        // the worker can read them.
        new Thread() {
            public void run() {
                try {
                    // execute().get() blocks this worker until GetResponce produces the reply; the
                    // raw reply goes to showToast, which logs it unless it contains "Toast".
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    showToast(result);
                    JSONObject jsonObject = new JSONObject(result).getJSONArray("MoveToBank_check").getJSONObject(0);
                    // Success means a ResponseCode of "1". Then only an exact, case-sensitive
                    // status of "Approved" opens MovetoBank, and any other status, including a
                    // missing one (optString gives ""), opens MovetoBankRequest.
                    if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        startActivity(new Intent(ctx, jsonObject.optString("status").equals("Approved") ? MovetoBank.class : MovetoBankRequest.class)
                                .putExtra("details", jsonObject.toString()));
                    } else if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        // This message means the session is no longer valid here, so the user is
                        // sent to log in again.
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        showToast("Toast " + jsonObject.getString("ResponseStatus"));
                    }
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // A missing reply array or field, or an interrupted wait, lands here, and the
                    // user sees only the exception's simple name, e.g. "JSONException".
                    showToast("Toast " + e.getClass().getSimpleName());
                }
                // Runs after every branch, errors included, so this gate never stays on screen.
                finish();
            }
        }.start();
    }

    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        // Toasts must be made on the UI thread while callers run on the worker.
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // The shown text starts at the first space, which is kept, e.g. "Toast Invalid
                    // mcode" shows " Invalid mcode".
                    Toast.makeText(ctx, toast.substring(toast.indexOf(" ")), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}
