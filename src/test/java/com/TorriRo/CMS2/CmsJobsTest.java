/*
 * Drives the cash-collection screens end to end under Robolectric against the test backend
 * supplied by BackendTest. open() grants fine location, simulates a GPS fix and walks Dashboard →
 * CMS2LatLong → CMS2Main by building each screen from the intent the one before it started. One
 * test searches the billers and proceeds to TaxWebView. It then plays the partner page itself with
 * submitPage and checks that the wallet is debited and the recent tab moves from Initiated to
 * Success. Another test changes the member's device id so that the next request sends the screen
 * to Login. The history test seeds two backend records days apart with collection(), widens the
 * from-date and opens a row's receipt.
 */
package com.TorriRo.CMS2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.Dashboard;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.TaxWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

import backend.BackendTest;
import backend.Data;

/** Cash collection (CMS2): a collection through the partner's page, the recent list, the history and its receipt. */
@RunWith(RobolectricTestRunner.class)
public class CmsJobsTest extends BackendTest {

    /** Dashboard's airtelcms tile → the location screen → CMS2Main. */
    CMS2Main open() {
        // The simulated fix supplies the latitude that the first test later finds in the backend
        // record as "26.9".
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9);
        fix.setLongitude(75.8);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Each screen is built from the intent its predecessor started, so the extras the app puts
        // on them reach the next activity as they would in a real launch. setup() runs create,
        // start and resume.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.airtelcms).performClick();
        Activity gate = Robolectric.buildActivity(CMS2LatLong.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(CMS2Main.class, shadowOf(gate).getNextStartedActivity()).setup().get();
    }

    /** What the partner's page does when the payer's details are submitted in the web view. */
    static String submitPage(String url, String form) throws Exception {
        // setDoOutput makes the connection send the form as a POST body.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(form.getBytes());
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as a single token.
        return new Scanner(page.getInputStream()).useDelimiter("\\A").next();
    }

    @Test
    public void aCollectionPaidOnThePartnersPageShowsInRecentTransactions() throws Exception {
        Data.Member retailer = signIn();
        double before = retailer.balance;
        CMS2Main main = open();
        ListView billers = main.findViewById(R.id.list_search);
        // The full list must hold three billers before the search text is typed, and typing "gold"
        // should leave exactly one.
        waitFor(() -> billers.getAdapter() != null && billers.getAdapter().getCount() == 3);
        ((EditText) main.findViewById(R.id.serch_et)).setText("gold");
        // Idling the main looper lets any work posted by the text change run before the filtered
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, billers.getAdapter().getCount());

        main.findViewById(R.id.proceed).performClick();
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TaxWebView.class.getName(), web[0].getComponent().getClassName());
        // The newest backend record is taken to be the one this proceed click started. Its
        // transaction id must be the encData value sent to the web view, and its lat must come
        // from the simulated fix.
        Robolectric.buildActivity(TaxWebView.class, web[0]).setup();
        JSONObject txn = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("26.9", txn.getString("lat"));
        assertEquals("encData=" + txn.getString("Transaction ID"), web[0].getStringExtra("postData"));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> recentStatus(main).equals("Initiated"));

        // The form appends the payer's details to the encData the app posted. The amount of 1500
        // is what the balance check below expects to be debited: for example, a balance of 5000
        // should become 3500.
        String form = web[0].getStringExtra("postData") + "&BillerName=Udaan+Gold+Loan&PayerMobile=9123456780&RefDetail=GL778&Amount=1500";
        assertTrue(submitPage(web[0].getStringExtra("url"), form).contains("Transaction Successful"));
        assertEquals(before - 1500, retailer.balance, 0.001);
        // The refresh icon reloads the recent list, after which the single row should read Success
        // and carry the biller name sent in the form.
        main.findViewById(R.id.refreshimage).performClick();
        waitFor(() -> recentStatus(main).equals("Success"));
        assertEquals(1, recentList(main).getAdapter().getCount());
        assertEquals("Udaan Gold Loan", ((TextView) recentList(main).getAdapter().getView(0, null, recentList(main)).findViewById(R.id.billername)).getText().toString());
    }

    @Test
    public void aSessionTakenByAnotherDeviceSendsTheCmsScreenToLogin() throws Exception {
        Data.Member retailer = signIn();
        CMS2Main main = open();
        ListView billers = main.findViewById(R.id.list_search);
        waitFor(() -> billers.getAdapter() != null);
        // The device id is changed after the screen has loaded, so the biller list is already
        // there and only the proceed request meets the other device.
        retailer.deviceid = "another-device";
        main.findViewById(R.id.proceed).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
        // the toast is posted to the main thread beside the start of Login: wait for it
        waitFor(() -> " Other Device Is Logged Please Login Again !!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHistoryListsTheDaysCollectionsAnEarlierDateAddsOlderOnesAndARowOpensItsReceipt() throws Exception {
        Data.Member retailer = signIn();
        // Records are dated three days back and today. The default history shows only today's row,
        // so choosing a from-date five days back must bring in the older one as a second row.
        collection(retailer, "Bharat Microfinance", "ACK2", -3);
        collection(retailer, "Sahyog Home Loans", "ACK1", 0);
        AllTransactionHistory reports = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        reports.findViewById(R.id.airtelcms).performClick();
        CMS2History history = Robolectric.buildActivity(CMS2History.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        history.findViewById(R.id.date_from).performClick();
        // The from-date field opens a DatePickerDialog. Confirming with the positive button writes
        // the chosen date before the search is run.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -5);
        picker.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 1 is expected to be the record from three days back, so the receipt must show its
        // ACK2 values.
        list.getAdapter().getView(1, null, list).performClick();
        CMS2Receipt receipt = Robolectric.buildActivity(CMS2Receipt.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("Bharat Microfinance", ((TextView) receipt.findViewById(R.id.billername)).getText().toString());
        assertEquals("ACK2", ((TextView) receipt.findViewById(R.id.ackno)).getText().toString());
        assertEquals("Success", ((TextView) receipt.findViewById(R.id.status)).getText().toString());
        // the print icon nothing wires doesn't show
        assertEquals(View.GONE, receipt.findViewById(R.id.print).getVisibility());
    }

    /** A collection the partner's page completed, as the backend keeps it, made days ago. */
    void collection(Data.Member retailer, String biller, String ack, int days) throws Exception {
        // days is added to today's date, so a negative value dates the record in the past: for
        // example, -3 on the 10th gives the 7th. The Date is put on the object record() returns,
        // beside the JSON fields, in dd/MM/yyyy HH:mm:ss form.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, days);
        backend.data.record("cms2", retailer, new JSONObject().put("Transaction ID", "CMS" + ack).put("Agent Name", retailer.name)
                .put("Agent Mobile", retailer.mobile).put("Biller Name", biller).put("Payer Mobile", "9123456780").put("Amount", "700.00")
                .put("AckNo", ack).put("Ref Detail", "L-" + ack).put("Status", "Success"))
                .put("Date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(when.getTime()));
    }

    static ListView recentList(CMS2Main main) {
        // Relies on the fragment manager holding the recent-transactions fragment at index 1 with
        // its view already created. getView() is null before that.
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_search);
    }

    /** the status of the newest row of the recent transactions, "" while there is none */
    static String recentStatus(CMS2Main main) {
        ListView list = recentList(main);
        // Returning an empty string rather than null lets the waitFor conditions call equals on
        // the result before any row arrives.
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) return "";
        // Builds row 0's view afresh from the adapter to read its status text.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.status)).getText().toString();
    }
}
