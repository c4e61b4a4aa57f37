package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.R;

/**
 * Shows the outcome of a withdrawal, balance enquiry or Aadhaar Pay from the extras its caller
 * passes; Done hands the status back as "value" and closes the dashboard that sent it.
 */
public class TransactionStatus_AePSLibrary extends AppCompatActivity {
    TextView txnstatus, txndetails;
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionstatus_aepslibrary);
        Intent intent = getIntent();
        String type = "" + intent.getStringExtra("type");
        getSupportActionBar().setTitle(type.equals("balancecheck") ? "Balance Enquiry" : type.equals("aadharpay") ? "Aadhaar Pay" : "Cash Withdrawal");
        txnstatus = (TextView) findViewById(R.id.txnstatus);
        txndetails = (TextView) findViewById(R.id.txndetails);
        done = (Button) findViewById(R.id.done);
        txnstatus.setText(intent.getStringExtra("status") + "\n" + intent.getStringExtra("status1"));
        txndetails.setText("Amount : " + intent.getStringExtra("amounttxn")
                + "\nAadhaar No. : " + intent.getStringExtra("aadhar")
                + "\nBank : " + intent.getStringExtra("bankname")
                + "\nAccount No. : " + intent.getStringExtra("account_no")
                + "\nTxn Mode : " + intent.getStringExtra("txn_mode")
                + "\nBank RRN : " + intent.getStringExtra("bankrrn")
                + "\nBalance : " + intent.getStringExtra("balance")
                + "\nDate and Time : " + intent.getStringExtra("datetime")
                + "\nTransaction ID : " + intent.getStringExtra("ClientTxnId"));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("value", getIntent().getStringExtra("status1"));
        setResult(RESULT_OK, data);
        Activity dashboard = "IRIS".equals(getIntent().getStringExtra("SelectedMode")) ? IRISDashBoard_AePSLibrary.fa : DashBoard_AePSLibrary.fa;
        if (dashboard != null) dashboard.finish();
        finish();
    }
}
