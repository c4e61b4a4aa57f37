/*
 * Asks the server for the member's PAN status as soon as the screen opens, then moves on based on
 * the answer. getPanStatus builds a request from saved login values and runs it on a background
 * thread behind a spinner dialog the user cannot cancel. It then parses the first entry of the
 * psacheck array. A response code containing 1 opens CouponPurchase with the returned details, one
 * containing 2 opens Pan_Registration, and anything else either sends the user to Login or closes
 * this screen.
 */
package com.TorriRo.PanCard;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPanStatus extends AppCompatActivity {
    Context ctx = this;
    SharedPreferences settings;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pan_status);
        // This spinner covers the screen while the request runs. The user cannot dismiss it, so
        // every outcome of the request has to call dismiss.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        getPanStatus();
    }

    private void getPanStatus() {
        dialog.show();
        // Missing preference values default to empty strings, so the request is still sent without
        // them.
        settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();
        // key and data are parallel lists matched by index: url goes with the domain,
        // OPERATIONNAME with psacheck, and so on. An entry added to one list must go at the same
        // position in the other.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add("psacheck");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        // The request result is waited on with get(), so it runs on its own thread to keep the UI
        // thread free. Messages reach the UI through showToast.
        new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String result = getResponce.execute().get().toString();
                    // The raw response is only logged, unless it contains the word Toast.
                    showToast(result);
                    JSONArray array = new JSONObject(result).getJSONArray("psacheck");
                    JSONObject object = array.getJSONObject(0);
                    // The test for 1 runs first and uses contains, so a code such as 21 takes this
                    // branch rather than the 2 branch.
                    if (object.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + object.getString("ResponseStatus"));
                        // The extras are read with optString, so a missing field arrives as an
                        // empty string instead of throwing.
                        startActivity(new Intent(ctx, CouponPurchase.class)
                                .putExtra("psaname", object.optString("PSAName"))
                                .putExtra("mobile1", object.optString("mobile1"))
                                .putExtra("email", object.optString("email"))
                                .putExtra("pan", object.optString("pan"))
                                .putExtra("aadhar", object.optString("aadhar"))
                                .putExtra("msg", object.optString("msg"))
                                .putExtra("personname", object.optString("PersonName"))
                        );
                        CheckPanStatus.this.finish();
                    } else if (object.getString("ResponseCode").contains("2")) {
                        dialog.dismiss();
                        showToast("Toast " + object.getString("ResponseStatus"));
                        startActivity(new Intent(ctx, Pan_Registration.class)
                                .putExtra("Mobile", object.optString("Mobile"))
                                .putExtra("Email", object.optString("Email"))
                                .putExtra("StateName", object.optString("StateName"))
                                .putExtra("CityName", object.optString("CityName"))
                                .putExtra("ZIP", object.optString("ZIP"))
                                .putExtra("MemberName", object.optString("MemberName"))
                        );
                        CheckPanStatus.this.finish();
                    } else {
                        dialog.dismiss();
                        // This status is treated as the session having been taken by another
                        // device. The user is sent to Login, and this screen is not finished.
                        if (object.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(getApplicationContext(), Login.class));
                        } else {
                            showToast("Toast " + object.getString("ResponseStatus"));
                            CheckPanStatus.this.finish();
                        }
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
                    CheckPanStatus.this.finish();
                }
            }
        }.start();

    }

    /**
     * A string containing Toast is shown starting from its first space, which drops the marker
     * word; for example, "Toast JSONException" shows " JSONException". Every other string goes to
     * the debug log under the tag result. Running on the UI thread lets the worker thread call
     * this method.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                } else
                    Log.d("result", toast);

            }
        });
    }
}
