package com.studio.eKYC.FinoAEPS;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.AirtelAePS.TransactionStatus_AirtelAePS;

/**
 * Receipt of a Fino AePS withdrawal, balance enquiry or Aadhaar Pay, from the extras its form
 * passes, on the Airtel status screen, which prints and shares it. Done returns the server's
 * status as "value" and closes the Fino screens.
 */
public class FinoAePSTransactionStatus extends TransactionStatus_AirtelAePS {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the customer's mobile, which the receipt shows and prints, is the one typed on the form
        getIntent().putExtra("customermobile", (this instanceof FinoCashWithdrawStatus ? FinoCashWithdrawal.mobile : FinoAEPSDashboard.mobile).getText().toString());
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(type.equals("balancecheck") ? "Balance Enquiry Status" : type.equals("aadharpay") ? "Aadhaar Pay Status" : "Cash Withdrawal Status");
        showLogo(this);
        closeWithOwnDone();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("value", getIntent().getStringExtra("status1"));
        setResult(RESULT_OK, intent);
        closeFinoScreens(this);
    }

    /** The logo the Fino screens hand on ("logo", image bytes) shows in the action bar. */
    static void showLogo(AppCompatActivity screen) {
        byte[] logo = screen.getIntent().getByteArrayExtra("logo");
        screen.getSupportActionBar().setDisplayShowHomeEnabled(true);
        screen.getSupportActionBar().setDisplayUseLogoEnabled(true);
        screen.getSupportActionBar().setLogo(new BitmapDrawable(screen.getResources(), BitmapFactory.decodeByteArray(logo, 0, logo.length)));
    }

    /** Closes this screen and the Fino screens under it, which the result has already passed. */
    static void closeFinoScreens(AppCompatActivity screen) {
        if (FinoAEPSDashboard.fa != null) FinoAEPSDashboard.fa.finish();
        if (FinoCashWithdrawal.fa != null) FinoCashWithdrawal.fa.finish();
        if (FinoMainDashboard.finomaindash != null) FinoMainDashboard.finomaindash.finish();
        screen.finish();
    }
}
