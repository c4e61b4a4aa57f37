/*
 * Drives the Dashboard's report and service screens under Robolectric and checks what each screen
 * shows for a transaction. The test either records that transaction straight into the backend data
 * or creates it through the same operations the app's screens send. Each test starts from setUp's
 * signed-in member and a freshly built Dashboard, then moves between screens with tap and build,
 * which take the activity a click started and run its lifecycle. receiptFromReports walks from the
 * reports screen to a list that must hold exactly one row and opens that row's receipt. Lists and
 * toasts that arrive later are awaited with waitFor rather than read right after setup.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.IRCTCSDK.CredoMerchant.CredoFetchLocation;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.RdDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import backend.BackendTest;
import backend.Data;

/** The report jobs of Fino, Yes Bank, AePS, mPOS and device booking, from the Dashboard as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends BackendTest {
    /**
     * The member signIn returned; the backend.data.record calls file their rows under it.
     */
    Data.Member member;
    /**
     * Built anew for every test, so one test's clicks and started-activity queue never carry into
     * the next.
     */
    Activity dashboard;

    @Before
    public void setUp() throws Exception {
        // Runs ReceiptScreensTest's noPrinter step on a throwaway instance, ahead of sign-in and
        // ahead of building any screen.
        new ReceiptScreensTest().noPrinter();
        member = signIn();
        // Built only after signIn returns, so the Dashboard's setup runs once the member is signed
        // in.
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /**
     * The cast is unchecked because the class is looked up by name at run time.
     */
    @SuppressWarnings("unchecked")
    static Activity build(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component, then builds it with that
        // intent and runs the full lifecycle. A null intent throws NullPointerException here,
        // which is how a click that started nothing fails.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Clicks the view, lets the main looper run what the click posted, then builds the activity
     * the click started. getNextStartedActivity removes the intent from the screen's queue, so
     * each started activity is taken only once.
     */
    static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return build(shadowOf(screen).getNextStartedActivity());
    }

    /** Dashboard → Reports → the row → the list; its first row opens the receipt. */
    Activity receiptFromReports(int row) throws Exception {
        // Dashboard, then the historyreports button, then the given row's button; each step builds
        // the next screen.
        Activity list = tap(tap(dashboard, R.id.historyreports), row);
        ListView rows = list.findViewById(R.id.list_search);
        // The list's adapter may not be set yet when setup returns, so this waits for one before
        // reading it.
        waitFor(() -> rows.getAdapter() != null);
        // Exactly one row means row 0 is the transaction this test recorded or made, not one left
        // over from elsewhere.
        assertEquals(1, rows.getAdapter().getCount());
        // A null view, position 0 and id 0 fire the list's item-click listener for the first row,
        // which starts the receipt screen.
        rows.performItemClick(null, 0, 0);
        return build(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void finoTransactionListOpensItsReceiptWhichPrintsAndShares() throws Exception {
        // Recorded under the key fino_txn for this member with the fields the receipt reads;
        // transtype MATMCW is why the label at 80 reads Account No.
        backend.data.record("fino_txn", member, new JSONObject().put("service", "fino").put("transtype", "MATMCW")
                .put("transdate", "10/12/2026 11:20").put("transstatus", "Success").put("transid", "FM77")
                .put("accountno", "XXXXXX4455").put("amount", "500.00").put("availbal", "11500.00").put("rrnno", "400000000077")
                .put("agentcode", "RT1001").put("bankname", "State Bank of India"));
        Activity receipt = receiptFromReports(R.id.finotxnreport);
        assertEquals("Account No.", ReceiptScreensTest.text(receipt, R.id.accoradharno));
        assertEquals("XXXXXX4455", ReceiptScreensTest.text(receipt, R.id.accountno));
        // Prints to the named printer; the printed log must then hold an image entry of the size
        // checked next.
        ReceiptScreensTest.print(receipt, "BPT3 (00:11:22:33:44:66)");
        assertTrue(AEMPrinter.printed.toString(), AEMPrinter.printed.contains("image 384x670"));
        ReceiptScreensTest.shareAndClose(receipt, R.id.done);
    }

    @Test
    public void finoReportListsAFinoBalanceEnquiry() throws Exception {
        // The RRN the backend returned for the enquiry, checked at 95 so the listed row is tied to
        // this very transaction.
        String rrn = new JSONObject(finoBalanceEnquiry()).getString("RRN");
        Activity receipt = receiptFromReports(R.id.finotxnreport);
        assertEquals("Transaction Type : AEPSBE", ReceiptScreensTest.text(receipt, R.id.resstatus));
        assertEquals("Aadhaar No.", ReceiptScreensTest.text(receipt, R.id.accoradharno));
        // The receipt masks the Aadhaar number sent in finoBalanceEnquiry, 345678901238, down to
        // its last four digits, 1238.
        assertEquals("XXXXXXXX1238", ReceiptScreensTest.text(receipt, R.id.accountno));
        assertEquals("State Bank of India", ReceiptScreensTest.text(receipt, R.id.bankname));
        assertEquals(rrn, ReceiptScreensTest.text(receipt, R.id.rrnno));
    }

    @Test
    public void yesBankTransactionListOpensItsReceipt() throws Exception {
        backend.data.record("yb_txn", member, new JSONObject().put("service", "yesbank").put("transtype", "AEPSBE")
                .put("transdate", "10/12/2026 11:25").put("transstatus", "Failed").put("transid", "YB12")
                .put("accountno", "XXXXXXXX1238").put("amount", "0.00").put("availbal", "800.00").put("rrnno", "400000000012")
                .put("agentcode", "RT1001").put("bankname", "Punjab National Bank"));
        Activity receipt = receiptFromReports(R.id.ybaeps_report);
        // The recorded status Failed appears wrapped as ( Failed ).
        assertEquals("( Failed )", ReceiptScreensTest.text(receipt, R.id.transstatus));
        assertEquals("Punjab National Bank", ReceiptScreensTest.text(receipt, R.id.bankname));
        ReceiptScreensTest.shareAndClose(receipt, R.id.done);
    }

    /** a balance enquiry through the AePS library's operations, as its screens send them */
    String aepsBalanceEnquiry() throws Exception {
        // Empty when no mcode is stored under the login preferences.
        String mcode = app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).getString("mcode", "");
        String url = app().getString(R.string.domain_name);
        // A first call pairs the member code with DEVICE to get a Token, read from the first
        // object of the ipe_GetData array. execute().get() waits for the response string.
        String token = new JSONObject(new GetResponce(app(), list("url", "OPERATIONNAME", "mcode", "deviceid"), list(url, "ipe_GetData", mcode, DEVICE))
                .execute().get()).getJSONArray("ipe_GetData").getJSONObject(0).getString("Token");
        // The transaction sends servicetype BE with a bank IIN and a PID block from RdDevice.pid.
        // The raw response string is returned so callers can read its RRN.
        return new GetResponce(app(), list("url", "OPERATIONNAME", "Token", "servicetype", "aadhar", "bankiin", "bankname", "pidData"),
                list(url, "bank_txn", token, "BE", "345678901238", "607094", "State Bank of India", RdDevice.pid("0", ""))).execute().get();
    }

    /** a Fino balance enquiry through the Fino operations, as its screens send them: the merchant's registration and daily 2FA first */
    String finoBalanceEnquiry() throws Exception {
        String mcode = app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).getString("mcode", "");
        // Same token step as the AePS one, but against domain_name_CF with the fino_getdata
        // operation and array.
        String token = new JSONObject(new GetResponce(app(), list("url", "OPERATIONNAME", "mcode", "deviceid"), list(app().getString(R.string.domain_name_CF), "fino_getdata", mcode, DEVICE))
                .execute().get()).getJSONArray("fino_getdata").getJSONObject(0).getString("Token");
        // Later calls go to the URL defined in the library's own resources, not the app's.
        String url = app().getString(com.studio.eKYC.R.string.fino_domain_library);
        // Registration then the daily 2FA, in that order and before bank_txn; their responses are
        // not read.
        for (String action : new String[]{"2FA_reg_2023", "2FA_2023"})
            new GetResponce(app(), list("url", "action", "Token", "pidData"), list(url, action, token, RdDevice.pid("0", ""))).execute().get();
        // Unlike the AePS request, this sends no bankiin key.
        return new GetResponce(app(), list("url", "action", "Token", "servicetype", "aadhar", "bankname", "pidData"),
                list(url, "bank_txn", token, "BE", "345678901238", "State Bank of India", RdDevice.pid("0", ""))).execute().get();
    }

    /**
     * GetResponce is handed a key list and a value list that pair up by index, so the two lists
     * must be the same length and in the same order.
     */
    static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void aepsHistoryListsTheLibrarysTransactionAndItsDetailsShare() throws Exception {
        // The detail screen must show this RRN at bankrrn.
        String rrn = new JSONObject(aepsBalanceEnquiry()).getString("RRN");
        Activity details = receiptFromReports(R.id.layaepsreport);
        assertEquals("Response Status : Transaction Successful", ReceiptScreensTest.text(details, R.id.resstatus));
        assertEquals(rrn, ReceiptScreensTest.text(details, R.id.bankrrn));
        assertEquals("BE", ReceiptScreensTest.text(details, R.id.typesel));
        // The balance and account number come from the backend's answer, not from anything this
        // test sends.
        assertEquals("800.00", ReceiptScreensTest.text(details, R.id.balance));
        assertEquals("40012345678", ReceiptScreensTest.text(details, R.id.accountno));
        ReceiptScreensTest.shareAndClose(details, R.id.done);
    }

    @Test
    public void mposHistoryOpensItsReceipt() throws Exception {
        backend.data.record("mpos_txn", member, new JSONObject().put("service", "mpos").put("transtype", "Sale")
                .put("transdate", "10/12/2026 12:00").put("transstatus", "Success").put("transid", "MP4").put("cardno", "XXXX1234")
                .put("amount", "2500").put("paymenttype", "Card").put("rrnno", "5566").put("memberinfo", "RT1001")
                .put("cardnetwork", "VISA").put("cardtype", "Debit").put("surcharge", "0"));
        Activity receipt = receiptFromReports(R.id.mposhistory);
        assertEquals("Card No.", ReceiptScreensTest.text(receipt, R.id.accoradharno));
        assertEquals("Debit", ReceiptScreensTest.text(receipt, R.id.cardtype));
        ReceiptScreensTest.shareAndClose(receipt, R.id.done);
    }

    @Test
    public void anEmptyHistoryTellsSo() throws Exception {
        // No yb_txn record exists, so this list loads empty.
        Activity list = tap(tap(dashboard, R.id.historyreports), R.id.ybaeps_report);
        TextView norecord = list.findViewById(R.id.norecordtext);
        // The empty-state text becomes visible only once the load finishes, so the test waits for
        // it.
        waitFor(() -> norecord.getVisibility() == View.VISIBLE);
        assertEquals("No Record Found", norecord.getText().toString());
    }

    @Test
    public void reportsOfAServiceNotActiveStayShut() throws Exception {
        // ap set to 0 in the login preferences before the reports screen is built; this is the
        // state that makes the finotxnreport row refuse.
        app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).edit().putString("ap", "0").commit();
        Activity reports = tap(dashboard, R.id.historyreports);
        reports.findViewById(R.id.finotxnreport).performClick();
        assertEquals("Service Not Active !! Please Contact to Admin.", ShadowToast.getTextOfLatestToast());
        // Null proves the click started no activity besides showing the toast.
        assertEquals(null, shadowOf(reports).getNextStartedActivity());
    }

    @Test
    public void finoMatmTileOpensTheFinoScreen() throws Exception {
        Activity fino = tap(dashboard, R.id.finomatm);
        assertEquals("Fino mATM", ((androidx.appcompat.app.AppCompatActivity) fino).getSupportActionBar().getTitle());
    }

    @Test
    public void mposTileOnboardsAMemberWithoutADevice() throws Exception {
        // No mpos_device is recorded, so the tile goes to onboarding rather than to a transaction
        // screen.
        dashboard.findViewById(R.id.mpos).performClick();
        ShadowActivity.IntentForResult[] sdk = new ShadowActivity.IntentForResult[1];
        // The one-slot array lets the lambda keep the intent it found. Each poll takes one
        // started-for-result intent off the queue, and others are dropped until the
        // CredoFetchLocation one appears.
        waitFor(() -> (sdk[0] = shadowOf(dashboard).getNextStartedActivityForResult()) != null
                && sdk[0].intent.getComponent().getClassName().equals(CredoFetchLocation.class.getName()));
        assertEquals("9876543210", sdk[0].intent.getStringExtra("loginID"));
        assertEquals("Asha Stores", sdk[0].intent.getStringExtra("shopName"));
        // The result's value extra is what the Dashboard shows as a toast.
        shadowOf(dashboard).receiveResult(sdk[0].intent, Activity.RESULT_OK, new Intent().putExtra("value", "mPOS Onboarding Submitted"));
        assertEquals("mPOS Onboarding Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mposTileWithADeviceRunsATransactionToItsStatus() throws Exception {
        // A device with serial CR5001 and options WDLS then BAL makes the same tile open the
        // transaction screen instead.
        backend.data.record("mpos_device", member, new JSONObject().put("deviceserial", "CR5001").put("options", new JSONArray().put("WDLS").put("BAL")));
        dashboard.findViewById(R.id.mpos).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        Activity main = build(next[0]);
        // Proceed with no amount stops at a toast and starts nothing.
        main.findViewById(R.id.proceed).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.amount)).setText("900");
        main.findViewById(R.id.proceed).performClick();
        ShadowActivity.IntentForResult sdk = shadowOf(main).getNextStartedActivityForResult();
        // The test sets only the amount, and the request sends WDLS, the first of the two recorded
        // options, so the three extras read CR5001 WDLS 900.
        assertEquals("CR5001 WDLS 900", sdk.intent.getStringExtra("deviceserial") + " " + sdk.intent.getStringExtra("txntype") + " " + sdk.intent.getStringExtra("amount"));
        // transamount comes back as the string null, yet the status screen at 212 shows 900, the
        // amount typed in; WDLS is shown as Cash Withdrawal.
        shadowOf(main).receiveResult(sdk.intent, Activity.RESULT_OK, new Intent().putExtra("Status", "true").putExtra("message", "Approved")
                .putExtra("txntypevalue", "WDLS").putExtra("transamount", "null").putExtra("txnid", "MP9"));
        Activity status = build(shadowOf(main).getNextStartedActivity());
        assertEquals("Cash Withdrawal", ReceiptScreensTest.text(status, R.id.txntypevalue));
        assertEquals("900", ReceiptScreensTest.text(status, R.id.transamount));
        ReceiptScreensTest.shareAndClose(status, R.id.back);
    }

    @Test
    public void irctcHistoryListsTheIrctcTransactions() throws Exception {
        backend.data.record("irctc_txn", member, new JSONObject().put("service", "irctc").put("transid", "IR31")
                .put("transtype", "Ticket").put("amount", "845.00").put("transstatus", "Success").put("transdate", "10/12/2026 09:15"));
        Activity history = tap(tap(dashboard, R.id.historyreports), R.id.irctchistory);
        assertEquals("IRCTC History", ((androidx.appcompat.app.AppCompatActivity) history).getSupportActionBar().getTitle());
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // Each row is one string of transid, transtype, amount, transstatus and transdate, joined
        // by newlines in that order.
        assertEquals("IR31\nTicket\n845.00\nSuccess\n10/12/2026 09:15", rows.getAdapter().getItem(0));
    }

    @Test
    public void aDeviceBookingIsPricedByTheStandInAndListedPending() throws Exception {
        Activity booking = tap(dashboard, R.id.devicebooking);
        assertEquals("Device Booking", ((androidx.appcompat.app.AppCompatActivity) booking).getSupportActionBar().getTitle());
        type(booking, R.id.mobileno, "9123456789");
        type(booking, R.id.address, "4 Station Road");
        type(booking, R.id.zip, "302001");
        type(booking, R.id.quantity, "2");
        booking.findViewById(R.id.submit).performClick();
        // The booking screen finishes itself after a successful submit, so the test waits for that
        // before reading the toast.
        waitFor(booking::isFinishing);
        // 5998.00 is the total for quantity 2 that the backend's pricing returns.
        assertEquals("Booking of 2 device(s) for Rs. 5998.00 is Pending", toast());
        // The withhist menu item opens the booking history.
        shadowOf(booking).clickMenuItem(R.id.withhist);
        Activity history = build(shadowOf(booking).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        // Builds the first row's view through the adapter, as the list would, so the row's
        // TextViews can be read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Mob No. :  9123456789", ((TextView) row.findViewById(R.id.mobileno)).getText().toString());
        assertEquals("Quantity : 2", ((TextView) row.findViewById(R.id.quantity)).getText().toString());
        TextView amount = row.findViewById(R.id.amount);
        assertEquals("  5998.00 Rs. ", amount.getText().toString());
        assertEquals(android.graphics.Color.parseColor("#B19E01"), amount.getCurrentTextColor()); // Pending
    }

    /**
     * Opens the date dialog behind the button, sets it daysAgo days before today and confirms. For
     * example, daysAgo 2 on the 10th gives the 8th. A ClassCastException results if the latest
     * dialog is not a DatePickerDialog.
     */
    static void pick(Activity screen, int button, int daysAgo) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the looper run what the dialog's listener posted, so the chosen date is on screen
        // before the next search.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceBookingHistoryListsTheBookingsOfTheDaysPicked() throws Exception {
        // One booking for this member with Amount 2999 and Status Success, listed before any dates
        // are picked.
        backend.data.record("matmd", member, new JSONObject().put("Mobile_No", "9876543210").put("Address", "12 Market Road")
                .put("Zip", "110001").put("Quantity", "1").put("Amount", "2999").put("Remark", "Dispatched").put("Status", "Success"));
        Activity booking = tap(dashboard, R.id.devicebooking);
        shadowOf(booking).clickMenuItem(R.id.withhist);
        Activity history = build(shadowOf(booking).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        history.findViewById(R.id.search).performClick();
        // Searching before both dates are chosen only toasts.
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        pick(history, R.id.date_from, 2);
        pick(history, R.id.date_to, 1);
        // Each search replaces the adapter, so the old one is kept to wait for its replacement by
        // identity.
        Object before = rows.getAdapter();
        history.findViewById(R.id.search).performClick();
        waitFor(() -> rows.getAdapter() != before);
        // The range two days ago to yesterday lists nothing, and the norecord view is shown.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.norecord).getVisibility());
        // Moving the end date to today, with the start still two days ago, brings the one booking
        // back.
        pick(history, R.id.date_to, 0);
        Object empty = rows.getAdapter();
        history.findViewById(R.id.search).performClick();
        waitFor(() -> rows.getAdapter() != empty);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
