package com.studio.eKYC.FinoAEPS;

import android.content.Intent;
import android.os.Bundle;

import com.studio.eKYC.AirtelAePS.MiniStatementList_AirtelAePS;

/**
 * Fino mini statement: the balance and the account entries (ministatelist, a JSON array of Date,
 * Narr, Amt, Factor) its form passes, on the Airtel mini statement screen, which prints and shares
 * it; the bank's "rrn" shows as its UTR. The back arrow returns "Mini Statement Success" and closes
 * the Fino screens.
 */
public class FinoMiniStatmentList extends MiniStatementList_AirtelAePS {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("UTRNO", getIntent().getStringExtra("rrn"));
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Mini Statement");
        FinoAePSTransactionStatus.showLogo(this);
        closeWithOwnDone();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("value", "Mini Statement Success");
        setResult(RESULT_OK, intent);
        FinoAePSTransactionStatus.closeFinoScreens(this);
    }
}
