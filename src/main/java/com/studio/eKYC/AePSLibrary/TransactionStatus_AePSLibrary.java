package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.studio.eKYC.AirtelAePS.TransactionStatus_AirtelAePS;

/**
 * Shows the outcome of a withdrawal, balance enquiry or Aadhaar Pay from the extras its caller
 * passes, on the Airtel status screen, which prints and shares it. Done hands the status back as
 * "value" and closes the dashboard that sent it.
 */
public class TransactionStatus_AePSLibrary extends TransactionStatus_AirtelAePS {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the customer's mobile, which the receipt shows and prints, is the one typed on the dashboard
        getIntent().putExtra("customermobile", ("IRIS".equals(getIntent().getStringExtra("SelectedMode")) ? IRISDashBoard_AePSLibrary.mobile : DashBoard_AePSLibrary.mobile).getText().toString());
        super.onCreate(savedInstanceState);
        String type = "" + getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(type.equals("balancecheck") ? "Balance Enquiry" : type.equals("aadharpay") ? "Aadhaar Pay" : "Cash Withdrawal");
        closeWithOwnDone();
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
