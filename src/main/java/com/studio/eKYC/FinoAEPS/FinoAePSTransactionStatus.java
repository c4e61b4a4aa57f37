package com.studio.eKYC.FinoAEPS;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.R;

/**
 * Receipt of a Fino AePS withdrawal, balance enquiry or Aadhaar Pay, from the extras its form
 * passes. Done returns the server's status as "value" and closes the Fino screens.
 */
public class FinoAePSTransactionStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fino_txn_status);
        String type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(type.equals("balancecheck") ? "Balance Enquiry Status" : type.equals("aadharpay") ? "Aadhaar Pay Status" : "Cash Withdrawal Status");

        byte[] logo = getIntent().getByteArrayExtra("logo");
        ((ImageView) findViewById(R.id.imagelogo)).setImageBitmap(BitmapFactory.decodeByteArray(logo, 0, logo.length));
        ((TextView) findViewById(R.id.status)).setText(getIntent().getStringExtra("status"));
        ((TextView) findViewById(R.id.resstatus)).setText(getIntent().getStringExtra("status1"));
        ((TextView) findViewById(R.id.amount)).setText("₹ " + getIntent().getStringExtra("amounttxn"));
        ((TextView) findViewById(R.id.balance)).setText("₹ " + getIntent().getStringExtra("balance"));
        ((TextView) findViewById(R.id.aadharno)).setText(getIntent().getStringExtra("aadhar"));
        ((TextView) findViewById(R.id.bankname)).setText(getIntent().getStringExtra("bankname"));
        ((TextView) findViewById(R.id.accountno)).setText(getIntent().getStringExtra("account_no"));
        ((TextView) findViewById(R.id.typesel)).setText(getIntent().getStringExtra("txn_mode"));
        ((TextView) findViewById(R.id.bankrrn)).setText(getIntent().getStringExtra("bankrrn"));
        ((TextView) findViewById(R.id.datetime)).setText(getIntent().getStringExtra("datetime"));
        ((TextView) findViewById(R.id.clienttxnid)).setText(getIntent().getStringExtra("ClientTxnId"));

        ((Button) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("value", getIntent().getStringExtra("status1"));
        setResult(RESULT_OK, intent);
        closeFinoScreens(this);
    }

    /** Closes this screen and the Fino screens under it, which the result has already passed. */
    static void closeFinoScreens(AppCompatActivity screen) {
        if (FinoAEPSDashboard.fa != null) FinoAEPSDashboard.fa.finish();
        if (FinoCashWithdrawal.fa != null) FinoCashWithdrawal.fa.finish();
        if (FinoMainDashboard.finomaindash != null) FinoMainDashboard.finomaindash.finish();
        screen.finish();
    }
}
