package com.studio.eKYC.FinoAEPS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.json.JSONException;
import org.json.JSONObject;

public class FinoAEPSDashboard extends AppCompatActivity {

    Context ctx=this;
    private Dialog dialog;
    /**
     * Sent unchanged as the "isiris" field of every 2FA request.
     */
    String isiris = "2";


    // Opens the Play Store page of the given package, falling back to the web store
    private void DownloadApplicationforBottomDialog(final String pack){
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    showToast("Toast Download Required Driver App from Play Store");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="+pack));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+pack));
                    startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Sends the captured device data for 2FA and returns the server status to the caller
    private void submit2FAData(String devicedata, String service){
        // dialog must already exist before this call, and each outcome handled below dismisses it.
        dialog.show();
        List<String> Key2 = new ArrayList<String>();
        List<String> value2 = new ArrayList<String>();

        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        value2.add(getString(R.string.fino_domain_library));
        value2.add("2FA_2023");
        value2.add(getIntent().getStringExtra("token"));
        value2.add(getIntent().getStringExtra("lat"));
        value2.add(getIntent().getStringExtra("lon"));
        value2.add(service);
        value2.add(devicedata);
        value2.add(androidId);
        value2.add(getImei());
        value2.add(isiris);

        // Keys pair with value2 by position, so both lists must keep the same order and length.
        Key2.add("url");
        Key2.add("action");
        Key2.add("Token");
        Key2.add("lat");
        Key2.add("lon");
        Key2.add("service");
        Key2.add("pidData");
        Key2.add("deviceid");
        Key2.add("imei");
        Key2.add("isiris");

        new Thread() {
            public void run() {

                String resulietString = "";
                // The casts hold because both lists were created as ArrayList.
                final GetResponce erRespoce = new GetResponce(ctx,
                    (ArrayList<String>) Key2,
                    (ArrayList<String>) value2);

                try {
                    // Waits on this worker thread for the request result, which is why the request
                    // runs off the UI thread.
                    resulietString = erRespoce.execute()
                        .get().toString();

                    showToast(resulietString);

                    JSONObject jsonObject = new JSONObject(resulietString);
                    // A missing ResponseCode throws JSONException and is handled by the error
                    // branch below.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value",
                            jsonObject.optString("ResponseStatus"));
                        // Both branches return -1 (RESULT_OK) with ResponseStatus under "value",
                        // so the caller has to read the status itself.
                        setResult(-1, intent);
                        finish();
                    } else {

                        dialog.dismiss();

                        Intent intent = getIntent();
                        intent.putExtra("value",
                            jsonObject.optString("ResponseStatus"));
                        setResult(-1, intent);
                        finish();
                    }

                } catch (InterruptedException e) {
                    // On interruption or execution failure no result is set and the activity stays
                    // open.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();

                    dialog.dismiss();
                    // A malformed reply still finishes with -1 and a fixed message in "value".
                    Intent intent = getIntent();
                    intent.putExtra("value",
                        "Something Went Wrong!!!");
                    setResult(-1, intent);
                    finish();
                }

            }
        }.start();
    }
}
