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
import java.util.concurrent.ExecutionException;
import org.json.JSONException;
import org.json.JSONObject;

public class FinoCashWithdrawal extends AppCompatActivity {


    Context ctx = this;
    private Dialog dialog;
    String isiris = "2";




    /**
     * Opens the store listing for pack. It posts to the UI thread, so callers on a worker thread
     * can use it.
     */
    private void DownloadApplicationforBottomDialog(final String pack) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showToast("Toast Download Required Driver App from Play Store");
                    Intent in = new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack));
                    startActivity(in);
                } catch (ActivityNotFoundException anfe) {
                    // No Play Store app installed: fall back to the web store page
                    Intent in = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" +
                                    pack));
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    private void submit2FAData(String devicedata, String service) {
        dialog.show();
        // key and data are parallel lists: entry i of key names entry i of data, so both must be
        // added in the same order.
        final ArrayList<String> key = new ArrayList<>();

        final ArrayList<String> data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);


        data.add(getString(R.string.fino_domain_library));
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(android_id);
        data.add(getImei());
        data.add(isiris);

        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("deviceid");
        key.add("imei");
        key.add("isiris");


        // The request is awaited with get(), which blocks, so it runs on its own thread and not
        // the UI thread.
        new Thread() {
            public void run() {


                GetResponce requestResponce = new GetResponce(ctx, key, data);
                try {
                    String jsonResult = requestResponce.execute().get().toString();
                    showToast(jsonResult);

                    JSONObject data = new JSONObject(jsonResult);

                    // Matches any code containing the digit 1, so "10" passes too. Both branches
                    // return RESULT_OK, and the caller tells them apart only by the "value" extra.
                    if (data.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // Reuses the launching intent, so its extras (token, lat, lon) go back to
                        // the caller along with "value".
                        Intent result = getIntent();
                        result.putExtra("value", data.optString("ResponseStatus"));
                        setResult(RESULT_OK, result);
                        finish();
                    } else {
                        dialog.dismiss();
                        Intent result = getIntent();
                        result.putExtra("value", data.optString("ResponseStatus"));
                        setResult(RESULT_OK, result);
                        finish();

                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A reply that is not valid JSON still ends the screen with RESULT_OK and a
                    // fixed message. An interrupt or execution failure only dismisses the dialog
                    // and leaves the screen open.
                    e.printStackTrace();
                    Intent result = getIntent();
                    result.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        }.start();

    }



}
