/*
 * Each onRestart call sends one "balance" request on a worker thread, blocks there for the reply
 * and, on ResponseCode "1", stores it and shows it. The stored value and the on-screen text change
 * only together, and only on success.
 */
package com.TorriRo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Asks the server for the member's wallet balance, keeps it under "bal" and shows it in the
 * screen's R.id.mybal.
 */
public class Balance {
    /**
     * Must be an Activity, since the result is posted with its runOnUiThread and the view is found
     * with its findViewById.
     */
    Context ctx;

    public Balance(Context ctx) {
        this.ctx = ctx;
    }

    public void onRestart() {
        final SharedPreferences settings = ctx.getSharedPreferences(ctx.getString(R.string.sharedlogin), 0);
        // key and data are parallel lists whose entries pair up by position.
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(ctx.getString(R.string.domain_name));
        data.add("balance");
        data.add(settings.getString("mcode", ""));
        data.add(settings.getString("devid", ""));
        data.add(settings.getString("devip", ""));
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        new Thread() {
            public void run() {
                try {
                    // This blocks the worker thread until GetResponce completes.
                    String Response = new GetResponce(ctx, key, data).execute().get().toString();
                    JSONObject jsonobject = new JSONObject(Response).getJSONArray("balance").getJSONObject(0);
                    // Any other code, or any exception, leaves both the stored and the shown
                    // balance unchanged.
                    if (jsonobject.getString("ResponseCode").equals("1")) {
                        final String bal = jsonobject.getString("Balance");
                        // commit() writes synchronously, which is acceptable here because this is
                        // the worker thread.
                        settings.edit().putString("bal", bal).commit();
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            public void run() {
                                TextView mybal = (TextView) ((Activity) ctx).findViewById(R.id.mybal);
                                // A screen without R.id.mybal only gets the stored value.
                                if (mybal != null)
                                    mybal.setText(ctx.getString(R.string.rs) + " " + bal);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
