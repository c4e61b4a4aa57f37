/*
 * Exercises the bill payment screens against the in-process test backend after signing in. The
 * tests open screens from the Dashboard or from each other, passing along the intent each screen
 * started. waitFor or a polling loop lets the backend replies arrive before the tests check text,
 * visibility, the member's balance and the stored report. The flows cover the tile routing, paying
 * a fetched bill and reading it back in the report, and the empty report.
 */
package com.TorriRo.BBPSInstaNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.Dashboard;
import com.TorriRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendTest;
import backend.Data;

/** The BBPS tiles, a category's bill payment and the report. */
@RunWith(RobolectricTestRunner.class)
public class BbpsJobsTest extends BackendTest {

    @Test
    public void eachBbpsTileOpensTheServiceItNames() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The two arrays are parallel: the tile at index i must open the service named at the same
        // index.
        int[] tiles = {R.id.gaspostpaid, R.id.water, R.id.broadband, R.id.loan, R.id.fasttag, R.id.pipedgas, R.id.insurance,
                R.id.housing, R.id.cabletv, R.id.municipal, R.id.subscription, R.id.education, R.id.electricitybbps, R.id.landlinebbps};
        String[] services = {"Gas", "Water", "Broadband Postpaid", "Loan Repayment", "Fastag", "LPG Gas", "Insurance",
                "Housing Society", "Cable TV", "Municipal", "Subscription", "Education", "Electricity", "Landline Postpaid"};
        Intent intent = null;
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // Each call takes the intent this click started, so every pass checks its own tile.
            intent = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(BBPSInstaMainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(services[i], intent.getStringExtra("operatorid"));
        }
    }

    @Test
    public void payAnElectricityBillWithTheFeeAndFindItInTheReport() throws Exception {
        Data.Member member = signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.electricitybbps).performClick();
        BBPSInstaMainActivity main = Robolectric.buildActivity(BBPSInstaMainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Spinner billers = main.findViewById(R.id.billerspinner);
        // Two entries mean the billers have loaded; position 1 is then chosen without animation.
        waitFor(() -> billers.getCount() == 2);
        billers.setSelection(1, false);
        // Idling lets the selection listener run and set the first parameter's label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("K Number", text(main, R.id.param1tv));
        type(main, R.id.param1et, "210012345678");
        type(main, R.id.mobileno, "9123456780");
        main.findViewById(R.id.fetchdetails).performClick();
        // The pay button appears only after the fetched bill details arrive.
        waitFor(() -> main.findViewById(R.id.finalpayamountbtn).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar 1250.00", text(main, R.id.consumernamevalue) + " " + text(main, R.id.amount));
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        BBPSInstaReceipt receipt = Robolectric.buildActivity(BBPSInstaReceipt.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The fee of 5.00 is added to the bill: 1250.00 + 5.00 = 1255.00, and only the first word
        // of the total text is compared.
        assertEquals("EB2410001 5.00 1255.00", text(receipt, R.id.kno) + " " + text(receipt, R.id.conveniencefees) + " " + text(receipt, R.id.totalamount).split(" ")[0]);
        // The payment takes the total from the seeded 5000, leaving 3745.
        assertEquals(5000 - 1255, member.balance, 0.001);
        // each number stands under the label that names it
        ViewGroup consumerRow = (ViewGroup) receipt.findViewById(R.id.consunumber).getParent(), mobileRow = (ViewGroup) receipt.findViewById(R.id.consumernumber).getParent();
        // In each row the label is the parent's first child and the value follows it, so the four
        // strings must read in this order.
        assertEquals("Consumer Number 210012345678 Customer Mobile 9123456780", ((TextView) consumerRow.getChildAt(0)).getText() + " "
                + text(receipt, R.id.consunumber) + " " + ((TextView) mobileRow.getChildAt(0)).getText() + " " + text(receipt, R.id.consumernumber));

        // Opened without an intent, the report list loads on its own and fills its adapter when
        // the reply comes.
        BBPSInstaTransList list = Robolectric.buildActivity(BBPSInstaTransList.class).setup().get();
        ListView rows = list.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        // Tapping the first row opens the receipt for the payment just made.
        rows.performItemClick(null, 0, 0);
        BBPSInstaTransReceipt report = Robolectric.buildActivity(BBPSInstaTransReceipt.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Jaipur Vidyut Vitran Nigam 210012345678 Ravi Kumar", text(report, R.id.billername) + " " + text(report, R.id.consunumber) + " " + text(report, R.id.consumername));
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
        // Polls up to 200 times, 25 ms apart, without failing on timeout; the text check below
        // then decides the test.
        for (int i = 0; i < 200 && norecord.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // With no payments on file the list shows this message.
        assertEquals("No Record Found", norecord.getText().toString());
    }
}
