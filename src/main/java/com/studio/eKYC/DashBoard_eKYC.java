/*
 * Starts an eKYC request for the member that FetchLocation_eKYC hands on. The member's Name,
 * Mobile, aadhar and pan are shown, and Proceed posts token, aadhar, pan, lat and lon through
 * GetResponce on a worker thread. If the first ekyc_initiate entry has ResponseCode "1",
 * AadharScan_eKYC opens. It receives the member's details under new extra names, plus the agentid,
 * pkid and fptxnid from the reply. Any other code shows ResponseStatus as a toast. This screen
 * stays open and publishes itself in fa so Confirmation_eKYC can close it.
 */
package com.studio.eKYC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.LibraryUtility.GetResponce;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the member's details on file and opens an eKYC request (op ekyc_initiate) for the token;
 * the request's agentid, pkid and fptxnid go on to AadharScan_eKYC. It stays open under the later
 * screens, which close it through fa.
 */
public class DashBoard_eKYC extends AppCompatActivity {
    /**
     * Set in onCreate to the latest instance; Confirmation_eKYC finishes the dashboard through
     * this field once the request ends.
     */
    public static Activity fa;
    Context ctx = this;
    TextView ekycdetails;
    Button ekycproceed;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_e_kyc);
        getSupportActionBar().setTitle("eKYC");
        fa = this;

        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        ekycdetails = (TextView) findViewById(R.id.ekycdetails);
        ekycproceed = (Button) findViewById(R.id.ekycproceed);
        ekycdetails.setText("Name : " + getIntent().getStringExtra("Name") + "\nMobile : " + getIntent().getStringExtra("Mobile")
                + "\nAadhaar : " + getIntent().getStringExtra("aadhar") + "\nPAN : " + getIntent().getStringExtra("pan"));

        ekycproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiateEkyc();
            }
        });
    }

    private void initiateEkyc() {
        dialog.show();
        // Keys and values pair up by position, seven each, so a new field must go at the same
        // index in both lists.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        key.add("action");
        key.add("token");
        key.add("aadhar");
        key.add("pan");
        key.add("lat");
        key.add("lon");
        data.add(getString(R.string.domain_second_library));
        data.add("ekyc_initiate");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("aadhar"));
        data.add(getIntent().getStringExtra("pan"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        new Thread() {
            public void run() {
                try {
                    String responce = new GetResponce(ctx, key, data).execute().get().toString();
                    final JSONObject json = new JSONObject(responce).getJSONArray("ekyc_initiate").getJSONObject(0);
                    dialog.dismiss();
                    // Any other code keeps the agent on this screen. A reply without ResponseCode
                    // or the ekyc_initiate array throws into the catch below.
                    if (json.getString("ResponseCode").equals("1")) {
                        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target to
                        // AadharScan_eKYC. The value set at the end of the flow therefore reaches
                        // whoever started this dashboard for a result.
                        startActivity(new Intent(ctx, AadharScan_eKYC.class)
                                .putExtra("name", getIntent().getStringExtra("Name"))
                                .putExtra("mobile", getIntent().getStringExtra("Mobile"))
                                .putExtra("aadharno", getIntent().getStringExtra("aadhar"))
                                .putExtra("panno", getIntent().getStringExtra("pan"))
                                .putExtra("lat", getIntent().getStringExtra("lat"))
                                .putExtra("lon", getIntent().getStringExtra("lon"))
                                .putExtra("token", getIntent().getStringExtra("token"))
                                .putExtra("agentid", json.getString("agentid"))
                                .putExtra("pkid", json.getString("pkid"))
                                .putExtra("fptxnid", json.getString("fptxnid"))
                                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    } else {
                        showToast("Toast " + json.getString("ResponseStatus"));
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    showToast("Toast Something went Wrong... Please Try later.");
                }
            }
        }.start();
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only strings containing Toast are shown, from the first space on. For example,
                // "Toast Something went Wrong..." shows " Something went Wrong...", keeping the
                // leading space.
                if (toast.contains("Toast")) {
                    String toast1 = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toast1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
