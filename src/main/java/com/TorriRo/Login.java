/*
 * Validates the user id and password, then sends them on a worker thread, with the device id and
 * Wi-Fi IP, to the login operation and waits for the reply. A ResponseCode of "1" copies the
 * member's service flags, profile, balance, news and last-seen lists into the login preferences,
 * marks the session "logged" and opens Dashboard. Any other code shows the server's
 * ResponseStatus.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first screen: signs the member in and keeps the session and profile in the login
 * preferences every other screen reads, then opens the Dashboard.
 */
public class Login extends AppCompatActivity {

    Context ctx = this;
    EditText userid, password;
    Button login;
    /**
     * devid and devip are worked out once in onCreate, reused for the request, and saved with the
     * session.
     */
    String devid, devip;
    SharedPreferences settings;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A non-cancelable spinner dialog blocks the screen while the request runs.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        devid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // An absent ANDROID_ID becomes an empty string, so neither the request nor the preferences
        // hold null here.
        if (devid == null)
            devid = "";
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The Wi-Fi IP comes as an int and is formatted as dotted text; with no Wi-Fi connection
        // it is 0, which formats as 0.0.0.0.
        devip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        userid = (EditText) findViewById(R.id.userid);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        // Prefills the id saved by the last successful login.
        userid.setText(settings.getString("userid", ""));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.getText().length() == 0) {
                    showToast("Toast Enter User Id");
                } else if (password.getText().length() == 0) {
                    showToast("Toast Enter Password");
                } else {
                    dialog.show();
                    // key and data are parallel lists: the entry at index i of key names the value
                    // at index i of data, so both must be added in the same order.
                    final ArrayList key = new ArrayList();
                    final ArrayList data = new ArrayList();
                    data.add(getString(R.string.domain_name));
                    data.add("login");
                    data.add(userid.getText().toString());
                    data.add(password.getText().toString());
                    data.add(devid);
                    data.add(devip);
                    key.add("url");
                    key.add("OPERATIONNAME");
                    key.add("userid");
                    key.add("password");
                    key.add("deviceid");
                    key.add("loginip");
                    // The network call runs off the UI thread because get() blocks until the reply
                    // arrives.
                    new Thread() {
                        public void run() {
                            GetResponce ar = new GetResponce(ctx, key, data);
                            try {
                                String Response = ar.execute().get().toString();
                                // The raw reply goes to showToast, which only logs it unless it
                                // contains "Toast".
                                showToast(Response);
                                // The reply is expected as {"login":[{...}]}; a missing key
                                // anywhere below throws JSONException and lands in the "Server Not
                                // Responding" branch.
                                JSONObject jsonobject = new JSONObject(Response).getJSONArray("login").getJSONObject(0);
                                if (jsonobject.getString("ResponseCode").equals("1")) {
                                    SharedPreferences.Editor edt = settings.edit();
                                    // getString throws if any of these keys is missing, and since
                                    // commit() only runs at the end, a failed parse leaves no
                                    // partial session saved.
                                    for (String name : new String[]{"mcode", "dmr", "rc", "tr", "ap", "ipe", "ipe_kyc", "apbAePS"})
                                        edt.putString(name, jsonobject.getString(name));
                                    edt.putString("devid", devid);
                                    edt.putString("devip", devip);
                                    edt.putString("memberid", jsonobject.getString("Memberid"));
                                    edt.putString("membername", jsonobject.getString("MemberName"));
                                    edt.putString("membertype", jsonobject.getString("MemberType"));
                                    edt.putString("memberimage", jsonobject.getString("MemberImage"));
                                    edt.putString("bal", jsonobject.getString("Balance"));
                                    edt.putString("mob", jsonobject.getString("Mobile"));
                                    edt.putString("info", Response);
                                    edt.putString("news", jsonobject.getJSONArray("News").toString());
                                    edt.putString("lastseen", jsonobject.getJSONArray("LastSeen").toString());
                                    // Index 2 of data is the user id typed in, kept so the next
                                    // launch can prefill it.
                                    edt.putString("userid", data.get(2).toString());
                                    edt.putString("logged", "logged");
                                    edt.commit();
                                    dialog.dismiss();
                                    startActivity(new Intent(ctx, Dashboard.class));
                                    Login.this.finish();
                                } else {
                                    showToast("Toast " + jsonobject.getString("ResponseStatus"));
                                }
                            } catch (InterruptedException e) {
                                showToast("Toast InterruptedException");
                            } catch (ExecutionException e) {
                                showToast("Toast ExecutionException");
                            } catch (JSONException e) {
                                showToast("Toast Server Not Responding !!");
                            }
                            dialog.dismiss();
                        }
                    }.start();
                }
            }
        });
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // Text from the first space on is shown, keeping that space: "Toast Enter User
                    // Id" shows " Enter User Id".
                    Toast.makeText(ctx, toast.substring(toast.indexOf(' ')), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}
