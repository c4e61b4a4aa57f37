/*
 * Lets a logged-in user change their password from a screen placed inside the drawer layout
 * inherited from MainActivity. A click on the button checks the three fields in order. When the
 * new and repeated passwords match, it shows a non-cancelable spinner and sends the old and new
 * passwords with the stored device values through GetResponce on a worker thread. The JSON reply
 * decides whether to open the dashboard, send the user back to Login, or show the server's
 * message. Messages go through showToast, which shows only strings containing the word Toast and
 * logs the rest.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends MainActivity {

    Context ctx = this;

    EditText oldpass, newpass, repass;
    Button change;

    String oldpassword;
    String newpassword;

    String devip;
    String devid;
    String mcode;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.change_password, null, false);

        // Index 0 makes the inflated screen the first child of the drawer, the position
        // DrawerLayout treats as main content, so the navigation panel stays above it.
        drawer.addView(contentView, 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        getSupportActionBar().setTitle("Change Password");

        // Non-cancelable, so back presses do not close the spinner while a request runs; it is
        // dismissed after the reply is handled.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        // Values saved under the sharedlogin preferences; each falls back to an empty string when
        // absent.
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        devip = settings.getString("devip", "").toString();
        devid = settings.getString("devid", "").toString();
        mcode = settings.getString("mcode", "").toString();

        oldpass = (EditText) findViewById(R.id.old_pass);
        newpass = (EditText) findViewById(R.id.new_pass);
        repass = (EditText) findViewById(R.id.re_pass);
        change = (Button) findViewById(R.id.change);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (oldpass.getText().length() == 0 || oldpass.getText().toString() == "") {

                    showToast("Toast Enter Old Password");
                } else if (newpass.getText().length() == 0 || newpass.getText().toString() == "") {

                    showToast("Toast Enter New Password");
                } else if (repass.getText().length() == 0 || repass.getText().toString() == "") {

                    showToast("Toast Please Conform Password");
                } else if (newpass.getText().toString().compareTo(repass.getText().toString()) == 0) {

                    oldpassword = oldpass.getText().toString();
                    newpassword = newpass.getText().toString();

                    dialog.show();

                    // key and data are parallel lists: the i-th key names the i-th value, so
                    // anything added to one needs a matching entry at the same index in the other.
                    final ArrayList key = new ArrayList();
                    final ArrayList data = new ArrayList();
                    data.add(getString(R.string.domain_name));
                    data.add("cpass");
                    data.add(mcode);
                    data.add(devid);
                    data.add(devip);
                    data.add(oldpassword);
                    data.add(newpassword);
                    key.add("url");
                    key.add("OPERATIONNAME");
                    key.add("mcode");
                    key.add("deviceid");
                    key.add("loginip");
                    key.add("oldpass");
                    key.add("newpass");

                    // The request and the wait on get() run on this new thread so the UI thread is
                    // not blocked.
                    new Thread() {
                        public void run() {
                            GetResponce ar = new GetResponce(ctx, key, data);
                            try {
                                // The raw reply goes through showToast, which logs it under the
                                // tag result unless it contains the word Toast.
                                String Response = ar.execute().get().toString();

                                showToast(Response);

                                JSONObject json = new JSONObject(Response);
                                // The reply must hold a cpass array whose first object carries
                                // ResponseCode and ResponseStatus; a missing key or an empty array
                                // lands in the JSONException branch.
                                JSONArray jsonArray = json.getJSONArray("cpass");
                                JSONObject jsonobject = jsonArray.getJSONObject(0);

                                // contains rather than equals, so any code with the digit 1 in it,
                                // such as 1 or 10, counts as success.
                                if(jsonobject.getString("ResponseCode").contains("1")){

                                    showToast("Toast " + jsonobject.getString("ResponseStatus"));
                                    startActivity(new Intent(ctx, Dashboard.class));
                                    // Finishing removes this screen from the back stack, so back
                                    // from the dashboard does not return here.
                                    ChangePassword.this.finish();
                                }else{
                                    dialog.dismiss();
                                    // This status text is treated as a session held by another
                                    // device, which sends the user to Login.
                                    if(jsonobject.getString("ResponseStatus").contains("Your account not active")){

                                        showToast("Toast Other Device Is Logged Please Login Again !!");    // if other device is logged.
                                        startActivity(new Intent(getApplicationContext(), Login.class));

                                    }else{
                                        showToast("Toast " + jsonobject.getString("ResponseStatus"));
                                    }
                                }

                            } catch (InterruptedException e) {

                                showToast("Toast InterruptedException");

                            } catch (ExecutionException e) {

                                showToast("Toast ExecutionException");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("Toast JSONException");
                            }
                            dialog.dismiss();
                        }
                    }.start();

                } else {

                    showToast("Toast Password Not Match");
                }

            }
        });
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * A string containing Toast is shown with everything before its first space cut off, so "Toast
     * Password Not Match" appears as " Password Not Match", leading space kept. Any other string
     * is only logged under the tag result. The work is posted to the UI thread so the worker
     * thread can call this.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {

                if(toast.contains("Toast")){

                    String errmeg = toast.substring(toast.indexOf(' '));

                    Toast.makeText(ctx, errmeg, Toast.LENGTH_SHORT).show();

                }else{

                    Log.d("result", toast);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        ChangePassword.this.finish();
    }

}
