/*
 * Confirms and submits an AePS cash withdrawal built from the extras its caller passes. onCreate
 * lists the Aadhaar, bank, mobile, amount and device for the agent. Confirm calls
 * RequestAepsWithdraw, which posts those extras with the captured PID data through GetResponce on
 * a worker thread. Whatever the outcome, the received intent goes back as a RESULT_OK result with
 * "value" set to the server's ResponseStatus or an error text, and both this screen and the AePS
 * dashboard close.
 */
package com.studio.eKYC.AePSLibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the withdrawal its caller passes (Aadhaar, bank, mobile, amount and the captured PID data);
 * Confirm sends it and hands the server's ResponseStatus back as "value".
 */
public class Confirmation_AePSLibrary extends AppCompatActivity {
    Context ctx = this;
    TextView confirmdetails;
    Button confirm;
    /**
     * Non-cancelable spinner shown while the request runs, so back cannot dismiss it midway.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_aepslibrary);
        getSupportActionBar().setTitle("Confirmation");
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        confirmdetails = (TextView) findViewById(R.id.confirmdetails);
        confirm = (Button) findViewById(R.id.confirm);
        confirmdetails.setText("Aadhaar No. : " + getIntent().getStringExtra("aadharno")
                + "\nBank : " + getIntent().getStringExtra("bankname")
                + "\nMobile No. : " + getIntent().getStringExtra("mobile")
                + "\nAmount : " + getIntent().getStringExtra("amount")
                + "\nDevice : " + getIntent().getStringExtra("selecteddevicename"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestAepsWithdraw();
            }
        });
    }

    private void RequestAepsWithdraw() {
        dialog.show();
        // key and data are paired by position, so both lists must keep the same order and length
        // (14 entries). For example, the fixed "CW" goes out as servicetype, "2" as isiris, and
        // the devicedata extra as pidData.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("aadharno"));
        data.add(getIntent().getStringExtra("bankname"));
        data.add(getIntent().getStringExtra("bankiin"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(getIntent().getStringExtra("mobile"));
        data.add(getIntent().getStringExtra("name"));
        data.add(getIntent().getStringExtra("amount"));
        data.add("CW");
        data.add(getIntent().getStringExtra("devicedata"));
        data.add("2");
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");
        new Thread() {
            public void run() {
                String value;
                try {
                    String s = new GetResponce(ctx, key, data).execute().get().toString();
                    // optString yields an empty string when ResponseStatus is missing, so such a
                    // reply returns an empty value. Only a failed request or a non-JSON reply
                    // falls to the catch.
                    value = new JSONObject(s).optString("ResponseStatus");
                } catch (Exception e) {
                    value = "Something Went Wrong!!";
                }
                dialog.dismiss();
                Intent intent = getIntent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                // The dashboard's static fa may be null, so it is checked before the dashboard is
                // closed along with this screen.
                if (DashBoard_AePSLibrary.fa != null) DashBoard_AePSLibrary.fa.finish();
                finish();
            }
        }.start();
    }
}
