package com.studio.eKYC.FinoAEPS;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
    String isiris="2";

    private SharedPreferences permissionStatus;
    String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE};

    private void submitFinoRegData(String devicedata, String service) {
        dialog.show();
        String url;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        @SuppressLint("HardwareIds") String deviceidd = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        url=getString(R.string.fino_domain_library);
        String action="2FA_reg_2023";
        data.add(url);
        data.add(action);
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(deviceidd);
        data.add(getImei());
        data.add(isiris);

        // Keys pair with values by index, so this order must match the order of data.add calls
        // above; adding a field means adding both at the same position.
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
        System.out.print("key="+key);
        new Thread() {
            public void run() {
                GetResponce res = new GetResponce(ctx,key,data);
                try {
                    // get() blocks until the request finishes, which is why this runs on its own
                    // thread rather than the main one.
                    String jsonObject = res.execute().get().toString();
                    showToast(jsonObject);
                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                    // contains() accepts any code holding the digit 1, such as "10". Both branches
                    // return ResponseStatus under "value" with RESULT_OK.
                    if (jsonObject1.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // The launching intent is reused as the result, so its extras (token, lat,
                        // lon) go back to the caller alongside "value".
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonObject1.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonObject1.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (InterruptedException e) {
                    // On interruption or task failure no result is set and the activity stays
                    // open.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // An unparseable reply still finishes with RESULT_OK and a fixed message in
                    // "value".
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.start();
    }



    private void checkPermissions() {
        List<String> permissionsNeeded = getUngrantedPermissions();

        if (!permissionsNeeded.isEmpty()) {

            // Request code 100 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);

            SharedPreferences.Editor editor = permissionStatus.edit();
            // Records under the permission name that a request was made.
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

    }

    /**
     * Returns an empty list when every required permission is already granted.
     */
    private List<String> getUngrantedPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String eachPermission : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(ctx, eachPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(eachPermission);
            }
        }
        return permissionsNeeded;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false so an empty grantResults counts as not granted and reaches the toast
        // branch.
        boolean allGranted = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 100:
                // Stops at the first denial; allGranted is true only if every entry was granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {

                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FinoAEPSDashboard.this);
                    builder.setTitle(getString(R.string.need_permissions));
                    builder.setMessage(getString(R.string.device_permission));
                    builder.setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Asks again for the whole required set, not only the ones still
                            // missing.
                            ActivityCompat.requestPermissions(FinoAEPSDashboard.this, permissionsRequired, 100);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @SuppressLint("HardwareIds")
    public String getImei() {
        String deviceId;
        try {
            TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // Without READ_PHONE_STATE an empty string is sent as imei.
                return "";
            }
            deviceId = mTelephony.getDeviceId();
        } catch (Exception e0) {
            // Any exception from the telephony lookup falls back to ANDROID_ID, the same value
            // sent as deviceid.
            deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;

    }
}
