/*
 * Covers FingPay cash collection in two paths. One goes from the dashboard tile to
 * FingPayCMSGetLocation and checks the commission line in its service details. The other puts one
 * collection into the backend and reads it back. It then opens it from AllTransactionHistory,
 * through FingPayCMSHistory, to FingPayCMSStatus.
 */
package com.TorriRo.FingPayCMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.Dashboard;
import com.TorriRo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendTest;
import backend.Data;

/** FingPay cash collection: the service's details from the cashcollection tile, and a collection's status from the CMS history. */
@RunWith(RobolectricTestRunner.class)
public class FingPayCmsJobsTest extends BackendTest {

    @Test
    public void theCashCollectionTileShowsHowToAndTheCommission() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.cashcollection).performClick();
        Intent[] next = new Intent[1];
        // The intent goes into a one-slot array because the lambda cannot assign a local variable,
        // so the started intent can be read once the wait ends.
        waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        FingPayCMSGetLocation screen = Robolectric.buildActivity(FingPayCMSGetLocation.class, next[0]).setup().get();
        String details = ((TextView) screen.findViewById(R.id.servicedetails)).getText().toString();
        // The details text is passed as the failure message, so a failing run prints the whole
        // text that lacked the commission line.
        assertTrue(details, details.contains("Commission : 0.5% of every collection"));
    }

    @Test
    public void aCollectionInTheHistoryOpensItsStatus() throws Exception {
        Data.Member retailer = signIn();
        // a collection as the FingPay partner reported it to the backend
        backend.data.record("fingpaycms", retailer, new JSONObject().put("service", "fingpaycms").put("Status", "Success")
                .put("message", "Collection Successful").put("txnId", "FPC1001").put("transamount", "2500.00").put("timestamp", "16/12/2026 10:15"));
        // The record put above is the only collection for this retailer, so the history list waits
        // for a count of exactly one.
        AllTransactionHistory reports = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        reports.findViewById(R.id.cmshistory).performClick();
        FingPayCMSHistory history = Robolectric.buildActivity(FingPayCMSHistory.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking position 0 opens the status screen for the one collection; the status fields
        // must echo its message, txnId and transamount unchanged.
        shadowOf(list).performItemClick(0);
        FingPayCMSStatus status = Robolectric.buildActivity(FingPayCMSStatus.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("Collection Successful", ((TextView) status.findViewById(R.id.transstatus)).getText().toString());
        assertEquals("FPC1001", ((TextView) status.findViewById(R.id.txnid)).getText().toString());
        assertEquals("2500.00", ((TextView) status.findViewById(R.id.transamount)).getText().toString());
        // The service provider line combines the signed-in retailer's identifiers in this
        // bracketed form, not any field of the recorded collection.
        assertEquals("RT1001 [Asha Stores 9876543210 ]", ((TextView) status.findViewById(R.id.serviceprovider)).getText().toString());
    }
}
