/*
 * Drives the bill payment screens reached from the Dashboard's electricity tile against the test
 * backend. openBillPay walks the terms screen, accepted in English, into OffineBillPayMain and
 * waits for its billers; pick selects one and waits for its form. The tests cover fetch-then-pay,
 * direct pay and the history search, clearing of one biller's fetched bill when another is chosen,
 * sub-billers, field and balance checks, billers with more fields than the form holds, and a
 * swapped backend answer. Results are read from the member's balance and the backend's last
 * record.
 */
package com.TorriRo.OfflineBillPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorriRo.Dashboard;
import com.TorriRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendTest;
import backend.Data;

/** The bill payment jobs, from the Dashboard's electricity tile. */
@RunWith(RobolectricTestRunner.class)
public class BillPayJobsTest extends BackendTest {

    /** Dashboard → electricity tile → terms (accepted in English) → the bill payment screen, its billers loaded. */
    private OffineBillPayMain openBillPay() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.electricity).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        OfflineTermsandcondition terms = Robolectric.buildActivity(OfflineTermsandcondition.class, intent).setup().get();
        terms.findViewById(R.id.inenglish).performClick();
        // Submitting before the English checkbox is ticked must be refused.
        terms.findViewById(R.id.submit1).performClick();
        // Both sides are trimmed, so a leading space in the toast does not matter.
        assertEquals(" Please Accept Terms and Conditions!".trim(), ShadowToast.getTextOfLatestToast().trim());
        ((CheckBox) terms.findViewById(R.id.termsEnglish)).setChecked(true);
        terms.findViewById(R.id.submit1).performClick();
        // Accepting finishes the terms screen, and its started intent opens the payment screen.
        assertTrue(terms.isFinishing());
        OffineBillPayMain main = Robolectric.buildActivity(OffineBillPayMain.class, shadowOf(terms).getNextStartedActivity()).setup().get();
        Spinner billers = main.findViewById(R.id.billerspinner);
        // More than one entry means the backend's billers have been added beyond the first.
        waitFor(() -> billers.getCount() > 1);
        return main;
    }

    private void pick(OffineBillPayMain main, int biller) throws Exception {
        ((Spinner) main.findViewById(R.id.billerspinner)).setSelection(biller, false);
        // The mobile number field showing is the sign that the chosen biller's form has been laid
        // out.
        waitFor(() -> main.findViewById(R.id.mobileno).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fetchAndPayABillFromTheWallet() throws Exception {
        Data.Member member = signIn();
        double before = member.balance;
        OffineBillPayMain main = openBillPay();
        // Biller 1 asks for a K Number and supports fetching a bill.
        pick(main, 1);
        assertEquals("K Number", text(main, R.id.param1tv));
        type(main, R.id.param1et, "210012345678");
        type(main, R.id.mobileno, "9123456780");
        main.findViewById(R.id.fetchdetails).performClick();
        // The pay button appears only once a bill has been fetched.
        waitFor(() -> main.findViewById(R.id.finalpayamountbtn).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", text(main, R.id.consumernamevalue));
        assertEquals("1250.00", text(main, R.id.amount));
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        Intent receipt = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineBilltxnReport.class.getName(), receipt.getComponent().getClassName());
        OfflineBilltxnReport report = Robolectric.buildActivity(OfflineBilltxnReport.class, receipt).setup().get();
        // The receipt shows the K number both as K number and as consumer number.
        assertEquals("210012345678 210012345678", text(report, R.id.kno) + " " + text(report, R.id.consumernumber));
        // The 1250.00 bill is debited in full from the wallet.
        assertEquals(before - 1250, member.balance, 0.001);
        org.json.JSONObject paid = backend.data.records.get(backend.data.records.size() - 1);
        // "Dr" marks the record as a debit.
        assertEquals("Dr 1250.00 210012345678", paid.getString("Factor") + " " + paid.getString("amount") + " " + paid.getString("K_Number"));
    }

    @Test
    public void payABillerWithoutFetchThenFindItInTheHistory() throws Exception {
        Data.Member member = signIn();
        double before = member.balance;
        OffineBillPayMain main = openBillPay();
        // Biller 2 is paid without a fetch, so the amount is typed by hand.
        pick(main, 2);
        type(main, R.id.param1et, "4455667");
        type(main, R.id.mobileno, "9123456780");
        type(main, R.id.amount, "300");
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        assertEquals(before - 300, member.balance, 0.001);
        // Robolectric keeps one started-activity queue for all activities, so the receipt intent
        // is drawn off here; otherwise the next openBillPay would read it in place of the terms
        // screen.
        shadowOf(main).getNextStartedActivity();

        OffineBillPayMain again = openBillPay();
        shadowOf(again).clickMenuItem(R.id.billhist);
        OfflineBillPayHistory history = Robolectric.buildActivity(OfflineBillPayHistory.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_search);
        // The payment just made is the only row in the history.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("K number : 4455667", ((TextView) row.findViewById(R.id.knumber)).getText().toString());
        // Tapping a row opens its receipt.
        row.performClick();
        OfflineBilltxnReport report = Robolectric.buildActivity(OfflineBilltxnReport.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("Municipal Water Board", text(report, R.id.billername));
        assertEquals("4455667 4455667", text(report, R.id.kno) + " " + text(report, R.id.consumernumber));
        // The franchise field shows the consumer mobile number.
        assertEquals("9123456780", text(report, R.id.franchise));

        for (int button : new int[]{R.id.date_from, R.id.date_to}) {
            history.findViewById(button).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so 0 is the first month.
            picker.updateDate(2024, 0, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the date-set callbacks so both buttons hold the picked date before searching.
            shadowOf(Looper.getMainLooper()).idle();
        }
        history.findViewById(R.id.search).performClick();
        // The chosen range holds no records, so the list empties and the no-record view shows.
        waitFor(() -> history.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aBillFetchedForOneBillerDoesNotCarryIntoTheNext() throws Exception {
        signIn();
        OffineBillPayMain main = openBillPay();
        pick(main, 1);
        type(main, R.id.param1et, "210012345678");
        type(main, R.id.mobileno, "9123456780");
        main.findViewById(R.id.fetchdetails).performClick();
        waitFor(() -> "1250.00".equals(text(main, R.id.amount)));
        // Switching billers after a fetch must clear the fetched amount and details.
        pick(main, 2);
        waitFor(() -> "Consumer Number".equals(text(main, R.id.param1tv)));
        assertEquals("", text(main, R.id.amount));
        type(main, R.id.param1et, "55667788");
        type(main, R.id.mobileno, "9123456780");
        type(main, R.id.amount, "300");
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        org.json.JSONObject paid = backend.data.records.get(backend.data.records.size() - 1);
        // The empty ConsumerName and the typed 300.00 show nothing from biller 1's fetched bill
        // reached this payment.
        assertEquals("55667788 300.00 []", paid.getString("K_Number") + " " + paid.getString("TransactionAmount") + " [" + paid.getString("ConsumerName") + "]");
    }

    @Test
    public void aBillerWithSubBillersPaysOnlyOnceOneIsChosen() throws Exception {
        signIn();
        OffineBillPayMain main = openBillPay();
        // Biller 3 has sub-billers, so a second spinner appears.
        pick(main, 3);
        Spinner subbillers = main.findViewById(R.id.subbillerspinner);
        assertEquals(View.VISIBLE, subbillers.getVisibility());
        type(main, R.id.param1et, "50001234");
        type(main, R.id.mobileno, "9123456780");
        main.findViewById(R.id.fetchdetails).performClick();
        waitFor(() -> main.findViewById(R.id.finalpayamountbtn).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.finalpayamountbtn).performClick();
        // A fetched bill still cannot be paid until a sub-biller is chosen.
        assertEquals("Please Select Sub Biller", ShadowToast.getTextOfLatestToast());
        subbillers.setSelection(2, false);
        // Runs the sub-biller spinner's selection callback before paying.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        // The operator name joins biller and sub-biller with " - ".
        assertEquals("City Gas Distribution - City Gas South Zone", backend.data.records.get(backend.data.records.size() - 1).getString("OperatorName"));
    }

    @Test
    public void fetchChecksTheFieldsAndTellsWhenNoBillIsDue() throws Exception {
        signIn();
        OffineBillPayMain main = openBillPay();
        pick(main, 1);
        // A five-digit K number is refused before any request is sent.
        type(main, R.id.param1et, "12345");
        main.findViewById(R.id.fetchdetails).performClick();
        assertEquals("Please Enter Valid K Number", ShadowToast.getTextOfLatestToast());
        type(main, R.id.param1et, "2100999999");
        // A five-digit mobile number is refused in the same way.
        type(main, R.id.mobileno, "91234");
        main.findViewById(R.id.fetchdetails).performClick();
        assertEquals("Please Enter Valid Consumer Mobile No.", ShadowToast.getTextOfLatestToast());
        type(main, R.id.mobileno, "9123456780");
        main.findViewById(R.id.fetchdetails).performClick();
        // The backend has no bill due for 2100999999, so the fetch ends in this toast.
        waitFor(() -> " No Bill Due For This Consumer".equals(ShadowToast.getTextOfLatestToast()));
        // With no bill, the pay button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.finalpayamountbtn).getVisibility());
    }

    @Test
    public void payNeedsAnAmountAndTheWalletToCoverIt() throws Exception {
        Data.Member member = signIn();
        // Set before the screen opens, so a 300 payment is more than the wallet holds.
        member.balance = 100;
        OffineBillPayMain main = openBillPay();
        pick(main, 2);
        type(main, R.id.param1et, "4455667");
        type(main, R.id.mobileno, "9123456780");
        // An empty amount is refused before the balance is checked.
        main.findViewById(R.id.finalpayamountbtn).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        type(main, R.id.amount, "300");
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(() -> " Insufficient Balance".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment leaves the balance untouched and the screen open.
        assertEquals(100, member.balance, 0.001);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void aBillerWithMoreFieldsThanTheFormHoldsShowsItsOwnFirstFour() throws Exception {
        signIn();
        OffineBillPayMain main = openBillPay();
        pick(main, 1);
        ((Spinner) main.findViewById(R.id.billerspinner)).setSelection(4, false);
        waitFor(() -> main.findViewById(R.id.param4et).getVisibility() == View.VISIBLE);
        assertEquals("Loan Number", text(main, R.id.param1tv));
        assertEquals("Email", text(main, R.id.param4tv));
        // Only four parameter rows are shown even though biller 4 has more fields.
        assertEquals(View.GONE, main.findViewById(R.id.param5et).getVisibility());
    }

    @Test
    public void aBillerWithOptionalFetchAfterOneWithFourFieldsPaysWithoutIndexingTheOldFields() throws Exception {
        signIn();
        OffineBillPayMain main = openBillPay();
        pick(main, 4);
        waitFor(() -> main.findViewById(R.id.param4et).getVisibility() == View.VISIBLE);
        // The array lets the lambda call the handler that backend.on returns, which is not yet
        // assigned when the lambda is written.
        Backend.Operation[] plain = new Backend.Operation[1];
        // From here on, biller info is that handler's answer with NOT_SUPPORTED turned into
        // OPTIONAL, so biller 2 loads with optional fetch.
        plain[0] = backend.on("billpayment_billerinfo", request -> new org.json.JSONObject(plain[0].answer(request).toString().replace("NOT_SUPPORTED", "OPTIONAL")));
        type(main, R.id.amount, "300");
        ((Spinner) main.findViewById(R.id.billerspinner)).setSelection(2, false);
        // Leaving the four-field biller must clear the amount typed for it.
        waitFor(() -> "".equals(text(main, R.id.amount)));
        type(main, R.id.param1et, "4455667");
        type(main, R.id.mobileno, "9123456780");
        type(main, R.id.amount, "300");
        main.findViewById(R.id.finalpayamountbtn).performClick();
        waitFor(main::isFinishing);
        // The payment goes to biller 2, the one shown as Municipal Water Board in the history
        // test.
        assertEquals("Municipal Water Board", backend.data.records.get(backend.data.records.size() - 1).getString("OperatorName"));
    }
}
