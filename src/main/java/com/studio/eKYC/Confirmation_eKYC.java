/*
 * Final step of the eKYC flow. It lists the member details and device that AadharScan_eKYC passed
 * on, and Submit posts them with the PID data through GetResponce on a worker thread. The first
 * entry of the reply's ekyc_submit array supplies ResponseStatus. sendValue returns it as "value"
 * in a RESULT_OK result, then closes DashBoard_eKYC and this screen. Pressing back takes the same
 * route with a cancellation text instead.
 */
package com.studio.eKYC;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.LibraryUtility.GetResponce;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows what AadharScan_eKYC captured and sends it (op ekyc_submit) for the eKYC request; the
 * server's answer goes back as "value", and this screen and DashBoard_eKYC close.
 */
public class Confirmation_eKYC extends AppCompatActivity {
    Context ctx = this;
    TextView confirmdetails;
    Button confirmsubmit;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_e_kyc);
        getSupportActionBar().setTitle("Confirmation");

        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        confirmdetails = (TextView) findViewById(R.id.confirmdetails);
        confirmsubmit = (Button) findViewById(R.id.confirmsubmit);
        confirmdetails.setText("Name : " + getIntent().getStringExtra("name") + "\nMobile : " + getIntent().getStringExtra("mobile")
                + "\nAadhaar : " + getIntent().getStringExtra("aadharno") + "\nPAN : " + getIntent().getStringExtra("panno")
                + "\nDevice : " + getIntent().getStringExtra("selecteddevicename"));

        confirmsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEkyc();
            }
        });
    }

    private void submitEkyc() {
        dialog.show();
        // The two lists pair up by position, 12 entries each. The selecteddevicename extra goes
        // out as devicename, the devicename extra as deviceserial, and devicedata as pidData.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        key.add("action");
        key.add("token");
        key.add("agentid");
        key.add("pkid");
        key.add("fptxnid");
        key.add("aadhar");
        key.add("lat");
        key.add("lon");
        key.add("devicename");
        key.add("deviceserial");
        key.add("pidData");
        data.add(getString(R.string.domain_second_library));
        data.add("ekyc_submit");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("agentid"));
        data.add(getIntent().getStringExtra("pkid"));
        data.add(getIntent().getStringExtra("fptxnid"));
        data.add(getIntent().getStringExtra("aadharno"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(getIntent().getStringExtra("selecteddevicename"));
        data.add(getIntent().getStringExtra("devicename"));
        data.add(getIntent().getStringExtra("devicedata"));
        new Thread() {
            public void run() {
                String value;
                try {
                    String responce = new GetResponce(ctx, key, data).execute().get().toString();
                    // The reply must hold an ekyc_submit array whose first object has
                    // ResponseStatus. For example, {"ekyc_submit":[{"ResponseStatus":"Done"}]}
                    // returns "Done", while any missing part throws and yields the retry message.
                    value = new JSONObject(responce).getJSONArray("ekyc_submit").getJSONObject(0).getString("ResponseStatus");
                } catch (Exception e) {
                    value = "Something went Wrong... Please Try later.";
                }
                dialog.dismiss();
                sendValue(value);
            }
        }.start();
    }

    /**
     * Runs its work on the UI thread because it is called from the worker thread. The caller's own
     * intent goes back with value added, so the caller still sees the extras it sent.
     */
    private void sendValue(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK, getIntent().putExtra("value", value));
                DashBoard_eKYC.fa.finish();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close: it reports the cancellation as a RESULT_OK value and closes
        // the dashboard too.
        sendValue("Process Cancelled by User");
    }
}
