package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.studio.eKYC.AirtelAePS.MiniStatementList_AirtelAePS;

/**
 * Lists the mini statement its caller passes (ministatelist, a JSON array of Date, Narr, Amt,
 * Factor) on the Airtel mini statement screen, which prints and shares it. Its back arrow is the
 * Done: it hands back "value" and closes the dashboard that sent it.
 */
public class MiniStatementList_AePSLibrary extends MiniStatementList_AirtelAePS {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Mini Statement");
        closeWithOwnDone();
    }

    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("value", "Mini Statement Success");
        setResult(RESULT_OK, data);
        Activity dashboard = "IRIS".equals(getIntent().getStringExtra("SelectedMode")) ? IRISDashBoard_AePSLibrary.fa : DashBoard_AePSLibrary.fa;
        if (dashboard != null) dashboard.finish();
        finish();
    }
}
