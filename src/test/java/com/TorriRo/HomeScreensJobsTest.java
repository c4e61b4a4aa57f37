/*
 * Drives the screens reached from home, each against the test backend after signIn. It checks
 * change password, the support form and its history, wallet history with date filters, load money,
 * mobile plans, pushed notifications, and every row of AllTransactionHistory. Screens are built
 * with Robolectric, and the intents they start are read off their shadows. Those intents are then
 * fed to the next screen's build. Outcomes are read from toasts, list adapters and the backend's
 * recorded requests. The last test changes the member's device id so each screen finds its session
 * taken and returns to Login.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.TorriRo.BBPSInstaNew.BBPSInstaTransList;
import com.TorriRo.CMS2.CMS2History;
import com.TorriRo.ExpressTransfer.ExpressTranHistory;
import com.TorriRo.FingPayCMS.FingPayCMSHistory;
import com.TorriRo.FinoService.FinoTxnHistory;
import com.TorriRo.IciciHistory.RnfiAEPSHistory;
import com.TorriRo.Idmr.Idmr_transreport;
import com.TorriRo.NSDLPanCard.PANHistory;
import com.TorriRo.PayoutAPI.PayOutHistory;
import com.TorriRo.UTIPAN.UTIPanHistory;
import com.TorriRo.YesBankAePS.YBTxnHistory;
import com.TorriRo.mPOSCredo.mPOSHistory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import backend.BackendTest;
import backend.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account, wallet, support, notification and history screens the home screen reaches. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensJobsTest extends BackendTest {

    /**
     * Reads a TextView's text by id inside any view, such as a list row or a dialog, so assertions
     * can compare plain strings.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the date dialog by clicking the field, sets the date and presses OK. It then idles the
     * main looper so the screen's date listener runs before the caller reads the field. Months are
     * zero-based as in DatePickerDialog, so (2024, 2, 5) is 5 March 2024.
     */
    private static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the most recent toast, so each assertion must follow the click whose message it
     * checks.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordRefusesMismatchedPasswordsAndAWrongOldOne() throws Exception {
        Data.Member member = signIn();
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.old_pass)).setText("wrongold");
        ((EditText) screen.findViewById(R.id.new_pass)).setText("newpass456");
        ((EditText) screen.findViewById(R.id.re_pass)).setText("newpass457");
        // New and repeated passwords differ here, so the screen refuses the form before any
        // request; idling the looper alone is enough to show the toast.
        screen.findViewById(R.id.change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" Password Not Match", toast());

        ((EditText) screen.findViewById(R.id.re_pass)).setText("newpass456");
        screen.findViewById(R.id.change).performClick();
        // With matching new passwords the wrong old password reaches the backend, so the test
        // waits for the server's answer rather than just idling.
        waitFor(() -> " Old Password Not Match".equals(toast()));
        assertEquals(" Old Password Not Match", toast());
        // The stored password is unchanged and the screen stays open, which shows a refused change
        // has no effect.
        assertEquals("retailer123", member.password);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSupportRequestIsSentAndListedInTheSupportHistory() throws Exception {
        signIn();
        NewSupport support = Robolectric.buildActivity(NewSupport.class).setup().get();
        Spinner services = support.findViewById(R.id.servicetype);
        waitFor(() -> services.getAdapter() != null);
        // Position 2 of the service list is the type the history later shows as AePS.
        services.setSelection(2);
        // Month 2 is March, so the history row reads 05/03/2024.
        pickDate(support.findViewById(R.id.txndate), 2024, 2, 5);
        ((EditText) support.findViewById(R.id.txninfo)).setText("TXN778899");
        ((EditText) support.findViewById(R.id.remark)).setText("Amount debited, not paid");
        support.findViewById(R.id.proceed).performClick();
        // The confirmation is a BottomSheetDialog; waiting on its type skips the DatePickerDialog
        // that pickDate left as the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);

        BottomSheetDialog status = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your complaint CMP1001 is registered", ((TextView) status.findViewById(R.id.msg)).getText().toString());
        status.findViewById(R.id.buttonOk).performClick();
        // Pressing OK on the confirmation finishes the form.
        assertTrue(support.isFinishing());

        // The history menu item is still clickable on the finishing activity, and the intent it
        // starts opens NewSupportHistory.
        shadowOf(support).clickMenuItem(R.id.withhist);
        Intent intent = shadowOf(support).getNextStartedActivity();
        NewSupportHistory history = Robolectric.buildActivity(NewSupportHistory.class, intent).setup().get();
        ListView list = history.findViewById(R.id.list_chatsupport);
        waitFor(() -> list.getAdapter() != null);
        // Builds the first row directly from the adapter, so no layout pass is needed to read its
        // fields.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Service Type     :  AePS", text(row, R.id.servicetype));
        assertEquals("Txn Date            :  05/03/2024", text(row, R.id.txndate));
        assertEquals("TXN778899", text(row, R.id.txninfo));
        assertEquals("Complaint No  :  CMP1001", text(row, R.id.complaintno));
        assertEquals("Status             :  Open", text(row, R.id.transtype));
    }

    @Test
    public void theSupportFormAsksForEachEmptyField() throws Exception {
        signIn();
        NewSupport support = Robolectric.buildActivity(NewSupport.class).setup().get();
        Spinner services = support.findViewById(R.id.servicetype);
        waitFor(() -> services.getAdapter() != null);
        View proceed = support.findViewById(R.id.proceed);
        // Fields are checked in a fixed order: service type, date, transaction info, remark. Each
        // click fills one more field and expects the next message.
        proceed.performClick();
        assertEquals("Please Select Service Type", toast());
        services.setSelection(1);
        proceed.performClick();
        assertEquals("Please Select Transaction Date", toast());
        pickDate(support.findViewById(R.id.txndate), 2024, 2, 5);
        proceed.performClick();
        assertEquals("Please Enter Transaction Info", toast());
        ((EditText) support.findViewById(R.id.txninfo)).setText("TXN1");
        proceed.performClick();
        assertEquals("Please Enter Remark / Issue", toast());
        // The pause gives any request the last click might have sent time to reach the backend
        // before asserting that no submit_supportdata record exists.
        Thread.sleep(200);
        assertEquals(0, backend.data.records.stream().filter(r -> r.optString("operation").equals("submit_supportdata")).count());
    }

    @Test
    public void theWalletHistoryListsTheMovementsOfTheDaysAsked() throws Exception {
        Data.Member member = signIn();
        // The member starts at 5000, as the load money test shows. With the credit of 1500 and the
        // debit of 250, the second row's balance is 5000 + 1500 - 250 = 6250.
        backend.data.wallet("test", member, 1500, "Cash Withdrawal 234567890124");
        backend.data.wallet("test", member, -250, "Bill Payment 210012345678");
        // This movement is re-dated to 1 March 2024, so the first listing shows only the other two
        // and the date search finds it alone.
        backend.data.wallet("test", member, -100, "Money Transfer 30012345678").put("Date", "01/03/2024 10:15:00");
        WalletHistory screen = Robolectric.buildActivity(WalletHistory.class).setup().get();
        ListView list = screen.findViewById(R.id.trans_list);
        waitFor(() -> list.getAdapter() != null);

        // Rows keep the order they were recorded in: the credit at position 0, the debit at 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Total Records : 2", text(screen.getWindow().getDecorView(), R.id.totalrecord));
        View credit = list.getAdapter().getView(0, null, list), debit = list.getAdapter().getView(1, null, list);
        assertEquals("1500.00 ₹", text(credit, R.id.amount));
        assertEquals("Cr", text(credit, R.id.crdr));
        assertEquals("Cash Withdrawal 234567890124", text(credit, R.id.narration));
        assertEquals("Dr", text(debit, R.id.crdr));
        assertEquals("6250.00 ₹", text(debit, R.id.balance));

        pickDate(screen.findViewById(R.id.date_from), 2024, 2, 1);
        pickDate(screen.findViewById(R.id.date_to), 2024, 2, 2);
        // The field shows day/month/year without zero padding and with a trailing space; the month
        // is 3 because the picker's month 2 is March.
        assertEquals("2/3/2024 ", ((TextView) screen.findViewById(R.id.date_to)).getText().toString());
        screen.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The caption names only the start date of the range searched.
        assertEquals("Transaction for Date : 1/3/2024 ", text(screen.getWindow().getDecorView(), R.id.selecteddate));
        assertEquals("Money Transfer 30012345678", text(list.getAdapter().getView(0, null, list), R.id.narration));

        // A start of 3 March after an end of 2 March matches nothing, so the screen shows both the
        // toast and the no-record view.
        pickDate(screen.findViewById(R.id.date_from), 2024, 2, 3);
        screen.findViewById(R.id.search).performClick();
        waitFor(() -> " No Record Found".equals(toast()));
        assertEquals(" No Record Found", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.norecord).getVisibility());
    }

    @Test
    public void loadMoneyShowsTheBalanceAndTheAddMoneyTab() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_loadmoney, 0);
        WalletLoadMoney screen = Robolectric.buildActivity(WalletLoadMoney.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Load Money", screen.getSupportActionBar().getTitle().toString());
        // The seeded balance of 5000 appears with the rupee sign, two spaces and two decimals.
        assertEquals("₹  5000.00", ((TextView) screen.findViewById(R.id.mybal)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Add Money", tabs.getTabAt(0).getText().toString());
        ViewPager pager = screen.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof Pager);
        // The pager's single page is the add-money fragment, matching the single tab.
        assertTrue(((Pager) pager.getAdapter()).getItem(0) instanceof WalletTabAddFund);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wallet_btn).getVisibility());
    }

    @Test
    public void loadMoneyOpensWithItsOneTabWhenNoMemberidIsStored() throws Exception {
        signIn();
        // Built with no intent from the dashboard, yet still shows the same single tab.
        WalletLoadMoney screen = Robolectric.buildActivity(WalletLoadMoney.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Add Money", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void mobileListsThePlansOfTheOperatorCircleAndPlanTypeChosen() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.mobileprepaid).performClick();
        Mobile mobile = Robolectric.buildActivity(Mobile.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Mobile Recharge ( prepaid )", mobile.getSupportActionBar().getTitle().toString());
        ((Spinner) mobile.findViewById(R.id.operator)).setSelection(1);
        mobile.findViewById(R.id.viewplans).performClick();
        MobilePlansAdapter screen = Robolectric.buildActivity(MobilePlansAdapter.class, shadowOf(mobile).getNextStartedActivity()).setup().get();
        assertEquals("All Plans ( Jio , Delhi NCR )", screen.getSupportActionBar().getTitle().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(5, tabs.getTabCount());
        // Selecting tab 2 moves the pager to page 2 only after the main looper runs the queued
        // change.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem hands back the page objects for positions 2 and 0, so the test can read
        // each page's own view, not just the visible one.
        View data = ((TabsPlanAdapter.PlanPage) ((TabsPlanAdapter) pager.getAdapter()).instantiateItem(pager, 2)).getView();
        View topup = ((TabsPlanAdapter.PlanPage) ((TabsPlanAdapter) pager.getAdapter()).instantiateItem(pager, 0)).getView();
        ListView plans = data.findViewById(R.id.list_search);
        // Waits for both pages to load: the data page gets its adapter, and the topup page, having
        // no plans, shows its empty text.
        waitFor(() -> plans.getAdapter() != null && topup.findViewById(R.id.norecordtext).getVisibility() == View.VISIBLE);
        assertEquals(1, plans.getAdapter().getCount());
        // Each list item is one string: price and validity on the first line, the description on
        // the second.
        assertEquals("Rs. 239   Validity : 28 Days\n1.5 GB/day, unlimited calls", plans.getAdapter().getItem(0));
        assertEquals("No Plans Found", text(topup, R.id.norecordtext));
    }

    @Test
    public void aPushedNotificationIsListedFromTheBell() throws Exception {
        signIn();
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("message", "Wallet credited with 500")).create().startCommand(0, 1);
        assertEquals(1, MyFirebaseMessagingService.count);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.notify).performClick();
        // Clicking the bell clears the static count before the list opens.
        assertEquals(0, MyFirebaseMessagingService.count);
        DisplayToken list = Robolectric.buildActivity(DisplayToken.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView cards = list.findViewById(R.id.notificationlist);
        // A RecyclerView creates child views only on layout, so it is measured and laid out by
        // hand before getChildAt(0) is read.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Wallet credited with 500", text(cards.getChildAt(0), R.id.message));
    }

    @Test
    public void eachHistoryRowOpensItsHistory() throws Exception {
        Data.Member member = signIn();
        // Only this money-transfer record exists, so Idmr_transreport is expected to list one row
        // and every other list screen none.
        backend.data.record("dmt", member, new JSONObject().put("service", "dmt").put("Amount", "1000.00"));
        AllTransactionHistory screen = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], so
        // both must change together.
        int[] rows = {R.id.bbpsreport, R.id.finotxnreport, R.id.ybaeps_report, R.id.layaepsreport, R.id.laybusreport,
                R.id.laycbsysreport, R.id.laydmrhistory, R.id.layflightreport, R.id.laywallethistory, R.id.layhistory,
                R.id.upipayhist, R.id.laymyearning, R.id.mposhistory, R.id.cmshistory, R.id.nsdlpanhistory,
                R.id.utipanhistory, R.id.irctchistory, R.id.airtelcms};
        Class<?>[] screens = {BBPSInstaTransList.class, FinoTxnHistory.class, YBTxnHistory.class, RnfiAEPSHistory.class,
                Bus_TransactionReport.class, ExpressTranHistory.class, Idmr_transreport.class, Flight_TransactionReport.class,
                WalletHistory.class, Transaction.class, PayOutHistory.class, MyEarningReport.class, mPOSHistory.class,
                FingPayCMSHistory.class, PANHistory.class, UTIPanHistory.class, ServiceTxnHistory.class, CMS2History.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity history = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            // Only screens of type TxnHistoryList have the shared list and no-record views to
            // check; the others are only opened.
            if (history instanceof TxnHistoryList) {
                ListView list = history.findViewById(R.id.list_search);
                TextView norecord = history.findViewById(R.id.norecordtext);
                waitFor(() -> list.getAdapter() != null || norecord.getVisibility() == View.VISIBLE);
                // A screen that shows its no-record view may never set an adapter, so a null
                // adapter counts as zero rows.
                assertEquals(history instanceof Idmr_transreport ? 1 : 0, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
            }
            while (shadowOf(screen).getNextStartedActivity() != null) ;
        }

        // With this login preference set to "0", the Fino report row refuses to open and shows the
        // service-inactive toast.
        app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).edit().putString("ap", "0").commit();
        screen = Robolectric.buildActivity(AllTransactionHistory.class).setup().get();
        screen.findViewById(R.id.finotxnreport).performClick();
        assertEquals("Service Not Active !! Please Contact to Admin.", toast());
        // The hotel report row only shows a toast and starts nothing.
        screen.findViewById(R.id.layhotelreport).performClick();
        assertEquals("Comming Soon.", toast());
    }

    @Test
    public void anotherDeviceSigningInSendsTheWalletAndSupportScreensBackToLogin() throws Exception {
        Data.Member member = signIn();
        // The backend session now names another device, so each screen's first request is refused.
        member.deviceid = "another-device";
        Class<?>[] screens = {WalletHistory.class, NewSupport.class, NewSupportHistory.class};
        for (Class<?> type : screens) {
            // The toast is reset for each screen, so the assertion cannot pass on the toast of the
            // previous one.
            ShadowToast.reset();
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
            // The screen's simple name is the failure message, so a failure says which screen did
            // not return to Login.
            assertEquals(type.getSimpleName(), Login.class.getName(), next[0].getComponent().getClassName());
            assertEquals(" Other Device Is Logged Please Login Again !!", toast());
        }
    }
}
