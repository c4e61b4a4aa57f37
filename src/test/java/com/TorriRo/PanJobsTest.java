/*
 * Drives the PAN screens end to end against the backend that BackendTest provides. Each test
 * reaches a screen through a Dashboard tile or builds it directly, taps and fills its views, then
 * checks toasts, the retailer's wallet balance and the records the backend keeps. Records written
 * up front with backend.data.record set the state a screen reads, such as an active subscription
 * or a PSA with a given status. The newest entry of backend.data.records is what the screen's own
 * action wrote. The shared steps chain like this: activate or psa prepare the backend,
 * installNsdlApp makes the external app resolvable, fromDashboard opens the screen, and apply
 * submits the NSDL form.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.TorriRo.NSDLPanCard.NSDLPanMain;
import com.TorriRo.NSDLPanCard.NSDLPanReceipt;
import com.TorriRo.NSDLPanCard.PANHistory;
import com.TorriRo.PanCard.CheckPanStatus;
import com.TorriRo.PanCard.CouponPurchase;
import com.TorriRo.PanCard.Pan_Registration;
import com.TorriRo.UTIPAN.UTICouponPurchase;
import com.TorriRo.UTIPAN.UTIPSARegistration;
import com.TorriRo.UTIPAN.UTIPanHistory;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTest;
import backend.Data;

/** PAN services: NSDL PAN (activation, applications through the NSDL app, history), the PSA check and UTI PAN. */
@RunWith(RobolectricTestRunner.class)
public class PanJobsTest extends BackendTest {
    /**
     * Package of the external assisted app that the NSDL form hands applications to. The last test
     * shows that while no activity of this package resolves, the form opens a market link for this
     * id instead.
     */
    static final String NSDL_APP = "protean.assisted.ekyc";
    /**
     * Member returned by signIn before each test. Its balance is the wallet the screens debit, and
     * tests set it directly to force an insufficient-balance case.
     */
    Data.Member retailer;

    /**
     * Runs before every test, so each screen finds a signed-in retailer.
     */
    @Before
    public void signInFirst() throws Exception {
        retailer = signIn();
    }

    /** Taps a Dashboard tile and returns the screen it opens, built from its intent. */
    <T extends Activity> T fromDashboard(int tile, Class<T> screen) throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(tile).performClick();
        // One-element array because the lambda given to waitFor can only write through an
        // effectively final local. The wait covers a tile that starts its screen asynchronously.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        // Fails fast when the tile opens another screen. For example, the utipan tile opens
        // UTIPSARegistration with no PSA on file but UTICouponPurchase once one is approved.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Building the screen from the captured intent keeps the extras the Dashboard put on it,
        // such as ResponseCode.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    void installNsdlApp() {
        // The component is the package plus .MainActivity, the class name the form's hand-off
        // intent is checked against in the second test.
        ComponentName app = new ComponentName(NSDL_APP, NSDL_APP + ".MainActivity");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(app);
        // A MAIN/LAUNCHER filter makes the package manager resolve the app. Without it the form
        // opens the market link, as the last NSDL test shows before it calls this.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, filter);
    }

    void activate() throws Exception {
        // Recording the 99.00 subscription beforehand makes the form accept applications straight
        // away, skipping the paid activation that the first test goes through.
        backend.data.record("nsdl_subscribe", retailer, new JSONObject().put("Amount", "99.00"));
    }

    /** The PSA record the back office files for the retailer. */
    void psa(String status, String remark) throws Exception {
        // Only Status and Remark vary between tests. The rest is the fixed PSA identity that the
        // coupon screens show, for example psaid PSA1001 and the PAN.
        backend.data.record("psa", retailer, new JSONObject().put("psaid", "PSA1001").put("PersonName", "Asha Devi")
                .put("ShopName", "Asha Stores").put("Mobile", "9876543210").put("EmailID", "asha.stores@example.com")
                .put("PANNo", "ABCPD1234E").put("aadhar", "234567890124").put("Status", status).put("Remark", remark)
                .put("ApproveDate", "01/12/2025"));
    }

    String details(Activity screen) {
        // Registration and coupon screens put their whole summary into this one TextView, so
        // callers match substrings of it.
        return ((TextView) screen.findViewById(R.id.servicedetails)).getText().toString();
    }

    /** Fills the NSDL form (a digital card when email is given), accepts the terms and proceeds. */
    void apply(NSDLPanMain form, String first, String last, String email) {
        ((EditText) form.findViewById(R.id.firstname)).setText(first);
        ((EditText) form.findViewById(R.id.lastname)).setText(last);
        ((RadioButton) form.findViewById(email == null ? R.id.physical : R.id.digital)).setChecked(true);
        // Only a digital card takes an email. For a physical card the email field is left as it
        // was, so an earlier invalid email stays in the field without being checked.
        if (email != null) ((EditText) form.findViewById(R.id.emailpan)).setText(email);
        ((CheckBox) form.findViewById(R.id.terms)).setChecked(true);
        // Terms are ticked on every call, so a refused proceed comes from the names, the email or
        // the wallet.
        form.findViewById(R.id.proceed).performClick();
    }

    /**
     * Without activate(), the tile opens the form with the activation bottom sheet. Paying it
     * debits 99 once, and every later open from the Dashboard carries the activated state.
     */
    @Test
    public void nsdlActivationIsPaidOnceFromTheWallet() throws Exception {
        NSDLPanMain form = fromDashboard(R.id.nsdlpan, NSDLPanMain.class);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertTrue(((TextView) sheet.findViewById(R.id.statuswrong)).getText().toString().contains("Rs 99 "));
        sheet.findViewById(R.id.activationbutton).performClick();
        // The form finishes itself once the activation is paid.
        waitFor(form::isFinishing);
        assertEquals(" PAN Service Activated Successfully", ShadowToast.getTextOfLatestToast());
        // 4901 is the starting 5000 less the 99 activation fee.
        assertEquals(4901, retailer.balance, 0.001);
        // The newest backend record is the activation charge, marked Dr as a debit.
        assertEquals("Dr", backend.data.records.get(backend.data.records.size() - 1).getString("Factor"));

        // Reopening from the Dashboard now passes ResponseCode 1, the same state that activate()
        // sets up for the other tests.
        assertEquals("1", fromDashboard(R.id.nsdlpan, NSDLPanMain.class).getIntent().getStringExtra("ResponseCode"));
    }

    /**
     * A digital application is charged, handed to the external app with request code 1, answered
     * with a success result, and then shown on the receipt and as the single history row.
     */
    @Test
    public void nsdlNewDigitalApplicationGoesThroughTheNsdlAppToTheReceiptAndHistory() throws Exception {
        activate();
        installNsdlApp();
        NSDLPanMain form = fromDashboard(R.id.nsdlpan, NSDLPanMain.class);
        apply(form, "Ravi", "Kumar", "ravi@example.com");
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // Request code 1 marks the hand-off to the external app. Any other started-for-result
        // intent is skipped until it appears.
        waitFor(() -> (sent[0] = shadowOf(form).getNextStartedActivityForResult()) != null && sent[0].requestCode == 1);
        assertEquals(NSDL_APP + ".MainActivity", sent[0].intent.getComponent().getClassName());
        // The application travels as a JSON string in the data extra.
        JSONObject application = new JSONObject(sent[0].intent.getStringExtra("data"));
        assertEquals("Ravi", application.getString("firstName"));
        // mode E is the digital card, chosen because an email was given.
        assertEquals("E", application.getString("mode"));
        // The 72 fee for a new digital card is debited when the app is launched, before any result
        // comes back.
        assertEquals(5000 - 72, retailer.balance, 0.001);

        // The result has to echo the transactionID the form generated, because the receipt and the
        // history show that ID.
        String txnid = application.getString("transactionID");
        // statusCode 0 is the success answer. The form then starts NSDLPanReceipt and finishes.
        shadowOf(form).receiveResult(sent[0].intent, Activity.RESULT_OK, new Intent().putExtra("assisted_status", new JSONObject()
                .put("statusCode", "0").put("status", "Application Submitted").put("totalFee", "72.00").put("ackNo", "881234567890")
                .put("transactionID", txnid).toString()));
        Intent receipt = shadowOf(form).getNextStartedActivity();
        assertTrue(form.isFinishing());
        // The receipt is built from the intent the form started, so its details come from the
        // result's ackNo and transactionID.
        Activity shown = Robolectric.buildActivity(NSDLPanReceipt.class, receipt).setup().get();
        String text = ((TextView) shown.findViewById(R.id.servicedetails)).getText().toString();
        assertTrue(text, text.contains("Acknowledgement No. : 881234567890") && text.contains("Transaction ID : " + txnid));

        // History is reached through the AllTransactionHistory tile, and PANHistory is built from
        // the intent that tile started.
        AllTransactionHistory all = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        all.findViewById(R.id.nsdlpanhistory).performClick();
        PANHistory history = Robolectric.buildActivity(PANHistory.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        // The list fills asynchronously. A count of one means only this application is on file.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(txnid, ((TextView) row.findViewById(R.id.txnid)).getText().toString());
        // The row joins the first and last name and labels the type New Digital from the chosen
        // mode.
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.customername)).getText().toString());
        assertEquals("New Digital", ((TextView) row.findViewById(R.id.pantype)).getText().toString());
    }

    /**
     * A stored row shows at first. After one date is picked for both ends of the range and the
     * search runs, the no-record view appears and the text filter finds nothing, so the old row is
     * not kept in the adapter.
     */
    @Test
    public void nsdlHistorySearchedToNoRecordsFiltersNoOldRows() throws Exception {
        backend.data.record("nsdl_pan", retailer, new JSONObject().put("TransactionID", "NP7001234").put("Status", "Success"));
        PANHistory history = Robolectric.buildActivity(PANHistory.class).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        for (int button : new int[]{R.id.date_from, R.id.date_to}) {
            history.findViewById(button).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Months are zero-based in DatePickerDialog, so this is 15 January 2024 for both the
            // from and the to date.
            picker.updateDate(2024, 0, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the positive button's date callback before the next
            // picker is opened.
            shadowOf(Looper.getMainLooper()).idle();
        }
        history.findViewById(R.id.search).performClick();
        waitFor(() -> history.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        ((TextView) history.findViewById(R.id.serch_et)).setText("7001");
        // 7001 is part of the stored TransactionID. A zero count means the old row is gone from
        // the adapter, not merely filtered out by the text.
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Form checks run in order: last name, then email, then whether the app is installed. A change
     * request then meets the wallet check and a refusal from the external app.
     */
    @Test
    public void nsdlFormChecksAndAChangeRequestTheNsdlAppRefuses() throws Exception {
        activate();
        NSDLPanMain form = fromDashboard(R.id.nsdlpan, NSDLPanMain.class);
        // An empty last name is refused before anything else.
        apply(form, "Ravi", "", null);
        assertEquals("Please Enter Last Name", ShadowToast.getTextOfLatestToast());
        // An email with no dot after the @ is refused for a digital card.
        apply(form, "Ravi", "Kumar", "ravi@example");
        assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
        // A valid physical application with the app not yet installed opens the market link for
        // NSDL_APP instead.
        apply(form, "Ravi", "Kumar", null);
        assertEquals("market://details?id=" + NSDL_APP, shadowOf(form).getNextStartedActivity().getDataString());

        installNsdlApp();
        ((RadioButton) form.findViewById(R.id.changerequest)).setChecked(true);
        // Choosing a change request disables the first name field.
        assertFalse(form.findViewById(R.id.firstname).isEnabled());
        // 100 is below the 107 change-request fee, so proceed is refused.
        retailer.balance = 100;
        form.findViewById(R.id.proceed).performClick();
        waitFor(() -> " Insufficient Balance".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet is put back to 5000 so the retry is charged from a known amount.
        retailer.balance = 5000;
        form.findViewById(R.id.proceed).performClick();
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sent[0] = shadowOf(form).getNextStartedActivityForResult()) != null && sent[0].requestCode == 1);
        // applicationType CR marks a change request in the handed-off JSON.
        assertEquals("CR", new JSONObject(sent[0].intent.getStringExtra("data")).getString("applicationType"));
        // A change request costs 107, against 72 for a new digital card.
        assertEquals(5000 - 107, retailer.balance, 0.001);

        // statusCode 1 with an error is a refusal. The form shows status and error in the bottom
        // sheet, separated by a blank line, and stays open.
        shadowOf(form).receiveResult(sent[0].intent, Activity.RESULT_OK, new Intent().putExtra("assisted_status",
                new JSONObject().put("statusCode", "1").put("status", "Failed").put("error", "eKYC not completed").toString()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Failed\n\neKYC not completed", ((TextView) sheet.findViewById(R.id.statuswrong)).getText().toString());
        assertFalse(form.isFinishing());
    }

    /**
     * With no PSA record the check opens Pan_Registration showing the member's shop name. Once an
     * Approved PSA is recorded, it opens CouponPurchase with that PSA's ID and PAN.
     */
    @Test
    public void psaCheckOpensRegistrationUntilThePsaIsApprovedThenCouponPurchase() throws Exception {
        CheckPanStatus check = Robolectric.buildActivity(CheckPanStatus.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        // The screen is built from the intent the check started, so its details come from that
        // intent's extras.
        assertTrue(details(Robolectric.buildActivity(Pan_Registration.class, next[0]).setup().get()).contains("Name : Asha Stores"));

        psa("Approved", "PSA approved");
        // A fresh CheckPanStatus is needed because the first one has already started its screen.
        CheckPanStatus again = Robolectric.buildActivity(CheckPanStatus.class).setup().get();
        waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        String text = details(Robolectric.buildActivity(CouponPurchase.class, next[0]).setup().get());
        assertTrue(text, text.contains("PSA Name : PSA1001") && text.contains("PAN : ABCPD1234E"));
    }

    @Test
    public void utiPsaRegistrationIsPrefilledSentPendingAndShownBackWithTheRemark() throws Exception {
        UTIPSARegistration form = fromDashboard(R.id.utipan, UTIPSARegistration.class);
        // Shop name and mobile are prefilled from the signed-in member.
        assertEquals("Asha Stores " + retailer.mobile, ((EditText) form.findViewById(R.id.fullname)).getText() + " " + ((EditText) form.findViewById(R.id.mobile)).getText());
        // The remark line stays hidden while no PSA is on file.
        assertEquals(View.GONE, form.findViewById(R.id.remark).getVisibility());
        String[] typed = {"Asha General Stores", "12 Market Road", "Rajasthan", "Jaipur", "Jaipur", "302001"};
        int[] fields = {R.id.shopname, R.id.address, R.id.state, R.id.district, R.id.town, R.id.zipcode};
        // Fields and typed values are matched by index, so the two arrays must stay the same
        // length and order.
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        form.findViewById(R.id.submit).performClick();
        // Every other field is filled, so this refusal comes from the missing PAN alone.
        assertEquals("Please Enter PAN", toast());
        ((EditText) form.findViewById(R.id.panno)).setText("ABCPD1234E");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("PSA Registration Submitted", toast());
        JSONObject psa = backend.data.records.get(backend.data.records.size() - 1);
        // Submitting writes a psa record with Status Pending and the typed zip code and PAN.
        assertEquals("psa Pending 302001 ABCPD1234E", psa.getString("operation") + " " + psa.getString("Status") + " " + psa.getString("ZipCode") + " " + psa.getString("PANNo"));

        // Editing the stored JSONObject in place changes what the backend returns next, as a
        // back-office rejection would, without adding a record.
        psa.put("Status", "Rejected").put("Remark", "PAN copy unclear");
        UTIPSARegistration again = fromDashboard(R.id.utipan, UTIPSARegistration.class);
        // A rejected PSA reopens the same form with the earlier values filled back in and the
        // remark shown.
        assertEquals("Asha General Stores", ((EditText) again.findViewById(R.id.shopname)).getText().toString());
        assertEquals("Remark : PAN copy unclear", text(again, R.id.remark));
    }

    @Test
    public void utiCouponsAreBoughtAtTheTypesRateFromTheWalletAndListedInTheHistory() throws Exception {
        psa("Approved", "PSA approved");
        UTICouponPurchase form = fromDashboard(R.id.utipan, UTICouponPurchase.class);
        // A newly approved PSA has bought no coupons yet.
        assertTrue(text(form, R.id.psadetails).endsWith("Coupons : 0"));
        ((RadioButton) form.findViewById(R.id.digital)).setChecked(true);
        ((EditText) form.findViewById(R.id.couponcount)).setText("3");
        // The digital rate is 72 a coupon, so 3 × 72 = 216.00 is shown before submitting.
        assertTrue(text(form, R.id.total).startsWith("Total : 216.00"));
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("3 Coupons Purchased", toast());
        // The same 216 is debited from the 5000 wallet.
        assertEquals(5000 - 216, retailer.balance, 0.001);
        // Reopening shows the PSA's coupon count raised by the three bought.
        assertTrue(text(fromDashboard(R.id.utipan, UTICouponPurchase.class), R.id.psadetails).endsWith("Coupons : 3"));

        AllTransactionHistory all = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        all.findViewById(R.id.utipanhistory).performClick();
        UTIPanHistory history = Robolectric.buildActivity(UTIPanHistory.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        waitFor(() -> list.getAdapter() != null);
        // Each history row is a single TextView. Its lines include the count, the amount and the
        // status, in that order.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("\n3\n216.00\nSuccess"));
    }
}
