package com.TorriRo.BBPSInstaNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.Dashboard;
import com.TorriRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendTest;

/**
 * The BBPS tiles and report. The first commit holds no BBPS biller form or payment, so a tile
 * opens the plain service screen, and the report lists only what the backend recorded for "bbps".
 */
@RunWith(RobolectricTestRunner.class)
public class BbpsJobsTest extends BackendTest {

    @Test
    public void eachBbpsTileOpensTheServiceItNames() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        int[] tiles = {R.id.gaspostpaid, R.id.water, R.id.broadband, R.id.loan, R.id.fasttag, R.id.pipedgas, R.id.insurance,
                R.id.housing, R.id.cabletv, R.id.municipal, R.id.subscription, R.id.education, R.id.electricitybbps, R.id.landlinebbps};
        String[] services = {"Gas", "Water", "Broadband Postpaid", "Loan Repayment", "Fastag", "LPG Gas", "Insurance",
                "Housing Society", "Cable TV", "Municipal", "Subscription", "Education", "Electricity", "Landline Postpaid"};
        Intent intent = null;
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            intent = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(BBPSInstaMainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(services[i], intent.getStringExtra("operatorid"));
        }
        BBPSInstaMainActivity screen = Robolectric.buildActivity(BBPSInstaMainActivity.class, intent).setup().get();
        assertEquals("BBPS Landline Postpaid", screen.getSupportActionBar().getTitle());
        assertEquals("Service : Landline Postpaid", ((TextView) screen.findViewById(R.id.servicedetails)).getText().toString());
    }

    @Test
    public void theBbpsReportSaysWhenNothingWasPaid() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.historyreports).performClick();
        AllTransactionHistory reports = Robolectric.buildActivity(AllTransactionHistory.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        reports.findViewById(R.id.bbpsreport).performClick();
        BBPSInstaTransList list = Robolectric.buildActivity(BBPSInstaTransList.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        TextView norecord = list.findViewById(R.id.norecordtext);
        for (int i = 0; i < 200 && norecord.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("No Record Found", norecord.getText().toString());
    }
}
