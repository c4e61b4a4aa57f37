/*
 * Shared base for the UTI PAN forms. create sets the layout, title, up arrow and a spinner dialog,
 * and request builds a JSON body holding action "UTI", the step and the login session. submit
 * posts that body on a worker thread and acts on the reply. A subclass calls create first in
 * onCreate, because submit shows and dismisses the dialog it makes.
 */
package com.TorriRo.UTIPAN;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** The UTI PAN forms (PSA registration, coupon purchase): a layout and title, and a step sent through OkhttpPost.postUTIPAN. */
public abstract class UTIPANForm extends AppCompatActivity {
    Context ctx = this;
    Dialog dialog;

    void create(int layout, String title) {
        setContentView(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
    }

    /** The session and the step, as Dashboard's UTIPANModel carries them. */
    JSONObject request(String step) throws JSONException {
        // The session values come from the login preferences, and any that are missing are sent as
        // empty strings.
        SharedPreferences lsp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        return new JSONObject().put("action", "UTI").put("step", step).put("mcode", lsp.getString("mcode", ""))
                .put("deviceid", lsp.getString("devid", "")).put("loginip", lsp.getString("devip", ""));
    }

    /** Sends the request; its ResponseStatus is told, and on ResponseCode "1" the form closes. */
    void submit(final JSONObject request) {
        // The dialog is shown on the calling thread before the worker starts, and each path inside
        // the worker dismisses it.
        dialog.show();
        new Thread() {
            public void run() {
                try {
                    String response = OkhttpPost.postUTIPAN(request.toString());
                    // The reply must hold an array keyed by the same step name, e.g.
                    // {"couponpurchase":[{...}]}; its first element carries ResponseCode and
                    // ResponseStatus.
                    JSONObject reply = new JSONObject(response).getJSONArray(request.getString("step")).getJSONObject(0);
                    dialog.dismiss();
                    // This status opens Login and leaves the form open behind it.
                    if (reply.optString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        // Any other status is shown, and the form closes only on ResponseCode "1",
                        // so on failure the entered values stay for another try.
                        showToast("Toast " + reply.optString("ResponseStatus"));
                        if (reply.optString("ResponseCode").compareToIgnoreCase("1") == 0) finish();
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    // The "Toast " prefix lets showToast display the error message, which it shows
                    // from the first space on.
                    showToast("Toast " + e.getMessage());
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast " + e.getMessage());
                }
            }
        }.start();
    }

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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
