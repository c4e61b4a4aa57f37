/*
 * Runs the Dashboard's movetobank tile against the test backend: the tile starts MovetoBankCheck,
 * which opens either the account request form or the transfer screen, and open() follows both
 * hops. One test files an account that gets approved, moves wallet money and is refused an amount
 * above the balance; the other trips the form's checks and sees a rejection's remark. Each screen
 * is reached through the started-intent queue, so hops must be consumed in order.
 */
package com.TorriRo.MoveToBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.TorriRo.Dashboard;
import com.TorriRo.R;

import backend.BackendTest;
import backend.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Move to bank from the Dashboard: the member's bank account request, its review, and moving wallet money to it. */
@RunWith(RobolectricTestRunner.class)
public class MoveToBankJobsTest extends BackendTest {

    /**
     * The assert after the wait reports the expected and actual text if the wait returns without a
     * match.
     */
    static void toastIs(String expected) throws InterruptedException {
        waitFor(() -> toast().equals(expected));
        assertEquals(expected, toast());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
    }

    /** the Dashboard's movetobank tile, through MovetoBankCheck to the screen it picks */
    <T extends Activity> T open() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(dashboard.findViewById(R.id.movetobank).isShown());
        dashboard.findViewById(R.id.movetobank).performClick();
        // Two hops: Dashboard to MovetoBankCheck, then MovetoBankCheck to the screen it chooses.
        return next(next(dashboard));
    }

    /** the request form filled for the member's account at this IFSC, terms not yet accepted */
    static MovetoBankRequest fill(MovetoBankRequest request, String ifsc) {
        type(request, R.id.accountname, "Asha Devi");
        ((Spinner) request.findViewById(R.id.bankspinner)).setSelection(1);
        // Runs the spinner's posted selection callback before the IFSC is typed.
        shadowOf(Looper.getMainLooper()).idle();
        // In these tests the IFSC decides the review: SBIN0001234 is approved, ZZZZ0001234 comes
        // back with "IFSC not recognised".
        type(request, R.id.ifsccode, ifsc);
        type(request, R.id.accountno, "123456789012");
        type(request, R.id.reenteraccount, "123456789012");
        return request;
    }

    @Test
    public void theMembersAccountIsRequestedApprovedAndPaidFromTheWallet() throws Exception {
        Data.Member member = signIn();
        double balance = member.balance;
        // With no account on file yet, open() lands on the request form.
        MovetoBankRequest request = fill(open(), "SBIN0001234");
        assertEquals(member.memberid, text(request, R.id.memberid));
        assertEquals("State Bank of India", text(request, R.id.bankname));
        ((CheckBox) request.findViewById(R.id.terms)).setChecked(true);
        request.findViewById(R.id.submit).performClick();
        // The pending button appearing marks a submitted request; submit is hidden at the same
        // time.
        waitFor(() -> request.findViewById(R.id.pendingbutton).getVisibility() == View.VISIBLE);
        assertEquals("Request submitted, under review", text(request, R.id.remark));
        assertEquals(View.GONE, request.findViewById(R.id.submit).getVisibility());

        // The same open() now returns MovetoBank, which works only if the account was approved.
        MovetoBank bank = open();  // reviewed since
        assertEquals("123456789012", text(bank, R.id.accountno));
        assertEquals("Asha Devi", text(bank, R.id.accountholdername));
        // Data.money formats amounts the same way the screen does.
        assertEquals(Data.money(balance), text(bank, R.id.walletbal));
        type(bank, R.id.withdrawamount, "1000");
        bank.findViewById(R.id.submit).performClick();
        waitFor(() -> text(bank, R.id.walletbal).equals(Data.money(balance - 1000)));
        assertEquals("Rs 1000.00 moved to your bank account", toast());
        assertEquals(balance - 1000, member.balance, 0.001);
        // The last backend record is the transfer just made.
        assertEquals("MoveToBank_withdraw", backend.data.records.get(backend.data.records.size() - 1).getString("operation"));

        // (int) drops any fraction before adding 1, so the amount always exceeds the balance: a
        // balance of 3999.50 gives 4000.
        type(bank, R.id.withdrawamount, String.valueOf((int) member.balance + 1));
        bank.findViewById(R.id.submit).performClick();
        toastIs("Amount is more than the wallet balance");
    }

    @Test
    public void theRequestFormChecksItsFieldsAndARejectedAccountShowsWhy() throws Exception {
        signIn();
        // Terms are left unchecked so the first submit hits that check.
        MovetoBankRequest request = fill(open(), "ZZZZ0001234");
        request.findViewById(R.id.submit).performClick();
        toastIs("Please Accept Terms and Conditions");
        type(request, R.id.reenteraccount, "123456789099");
        // Terms are still unchecked here, yet the mismatch toast shows, so matching account
        // numbers are checked before the terms.
        request.findViewById(R.id.submit).performClick();
        toastIs("Account Numbers do not Match");
        type(request, R.id.reenteraccount, "123456789012");
        ((CheckBox) request.findViewById(R.id.terms)).setChecked(true);
        request.findViewById(R.id.submit).performClick();
        waitFor(() -> request.findViewById(R.id.pendingbutton).getVisibility() == View.VISIBLE);

        // A rejected request sends the member back to the form, now showing the reviewer's remark.
        MovetoBankRequest again = open();
        assertEquals("IFSC not recognised", text(again, R.id.remark));
        // Submit is visible again so the request can be filed anew.
        assertTrue(again.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
    }
}
