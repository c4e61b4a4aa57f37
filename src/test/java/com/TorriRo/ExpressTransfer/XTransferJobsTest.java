/*
 * Walks X-Transfer through the Dashboard's cbsys tile. login() types a sender mobile, and
 * register() fills in the name and pin code for an unknown sender. withBeneficiary() picks a bank,
 * fetches the account name and adds the beneficiary, and transfer() confirms an amount on the
 * first beneficiary. next() and tap() build whatever activity a screen starts from its intent, so
 * each test moves from screen to screen as the app would. The tests check the debit of amount plus
 * charge, the history and statement rows, form validation, the minimum amount, insufficient
 * balance, another device's sign-in and the CBSYS sender screen.
 */
package com.TorriRo.ExpressTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.CBSYS.CBSYS_IdmrAddNewBeneficiary;
import com.TorriRo.CBSYS.CBSYS_Idmr_main;
import com.TorriRo.Dashboard;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WalletHistory;

import backend.BackendTest;
import backend.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** X-Transfer from the Dashboard's cbsys tile: sender registration and login, beneficiary, transfer, history. */
@RunWith(RobolectricTestRunner.class)
public class XTransferJobsTest extends BackendTest {

    static void toastIs(String expected) throws InterruptedException {
        // Asserting after the wait gives a failure message that shows both the expected and the
        // actual toast.
        waitFor(() -> toast().equals(expected));
        assertEquals(expected, toast());
    }

    /** the screen `from` starts next, built from its intent */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // The started intent's component class is loaded by name and built. The unchecked cast
        // trusts the caller's T, so a mismatch surfaces as a ClassCastException where the result
        // is used.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
    }

    static <T extends Activity> T tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return next(screen);
    }

    /** Dashboard's cbsys tile, then a sender mobile number: the login goes at the tenth digit */
    ExpressLoginSignup login(String mobile) throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // isShown checks that the cbsys tile is visible for this member before it is clicked.
        assertTrue(dashboard.findViewById(R.id.cbsys).isShown());
        ExpressLoginSignup login = tap(dashboard, R.id.cbsys);
        type(login, R.id.mobile_no, mobile);
        return login;
    }

    ExpressMainTransfer register(String mobile, String name) throws Exception {
        ExpressLoginSignup login = login(mobile);
        // The register button appears for a number the backend does not know, so register needs a
        // fresh mobile in each test.
        waitFor(() -> login.findViewById(R.id.register).isShown());
        type(login, R.id.sender_name, name);
        // A six-digit pin code passes, while the four-digit one in theSenderFormsCheckTheirFields
        // is refused.
        type(login, R.id.pin_code, "110001");
        return tap(login, R.id.register);
    }

    /** the transfer form of the first beneficiary, confirmed */
    static void transfer(ExpressMainTransfer main, String amount) {
        ListView list = main.findViewById(R.id.list_beneficiary);
        // populateItems lays out the list so that getChildAt(0) returns a real row.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.row_transfer).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.amount)).setText(amount);
        form.findViewById(R.id.proceed).performClick();
        // If proceed opened a confirmation, its positive button is clicked. If validation kept the
        // form as the latest dialog, as for 99, nothing more is clicked.
        if (ShadowDialog.getLatestDialog() != form)
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    ExpressMainTransfer withBeneficiary(ExpressMainTransfer main) throws Exception {
        ExpressAddBeneficiary add = tap(main, R.id.add_beneficiary);
        Spinner banks = add.findViewById(R.id.bankspinner);
        // Waiting for more than one entry and choosing index 1 picks the first bank after entry 0.
        waitFor(() -> banks.getCount() > 1);
        banks.setSelection(1);
        type(add, R.id.account_number, "30012345678");
        // getname fetches the holder's name for 30012345678, which is expected to be Ravi Kumar.
        add.findViewById(R.id.getname).performClick();
        waitFor(() -> text(add, R.id.beneficiary_name).length() > 0);
        assertEquals("Ravi Kumar", text(add, R.id.beneficiary_name));
        add.findViewById(R.id.button_addbene).performClick();
        // The add screen finishing is taken as the sign that the beneficiary was saved.
        waitFor(add::isFinishing);
        main.onResume();  // back on the sender screen, which loads again
        ListView list = main.findViewById(R.id.list_beneficiary);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return main;
    }

    @Test
    public void newSenderRegistersAddsBeneficiaryTransfersAndFindsItInHistory() throws Exception {
        Data.Member member = signIn();
        double balance = member.balance;
        ExpressMainTransfer main = withBeneficiary(register("9811122233", "Kamal Singh"));
        assertEquals("Kamal Singh", text(main, R.id.profile_name));
        transfer(main, "1000");
        // The remaining limit ending in 1000.00 shows that the transfer went through.
        waitFor(() -> text(main, R.id.remain_limit).endsWith("1000.00"));
        assertTrue(toast().startsWith("Transaction Successful"));
        // Sending 1000 costs 1010 in all: the extra 10 is the charge that the wallet statement row
        // below also carries.
        assertEquals(balance - 1010, member.balance, 0.001);
        JSONObject record = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("Exp_transfer", record.getString("operation"));

        // the sender logs in again straight to the screen
        ExpressMainTransfer again = next(login("9811122233"));
        // The same number now goes straight to ExpressMainTransfer, with its limit and its single
        // beneficiary kept.
        waitFor(() -> text(again, R.id.remain_limit).endsWith("1000.00"));
        assertEquals(1, ((ListView) again.findViewById(R.id.list_beneficiary)).getAdapter().getCount());

        // A fresh Dashboard opens the history. The cbsys report's first row opens the report for
        // the recorded transaction id.
        AllTransactionHistory all = tap(Robolectric.buildActivity(Dashboard.class).setup().get(), R.id.historyreports);
        ExpressTranHistory history = tap(all, R.id.laycbsysreport);
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        shadowOf(rows).performItemClick(0);
        ExpressTranReport report = next(history);
        assertEquals(record.getString("transactionid"), text(report, R.id.txnid));
        assertEquals("30012345678", text(report, R.id.accountno));

        // the wallet statement's row carries what was debited: the amount and its charge
        WalletHistory wallet = tap(all, R.id.laywallethistory);
        ListView statement = wallet.findViewById(R.id.trans_list);
        waitFor(() -> statement.getAdapter() != null);
        // The last statement row is taken to be the transfer's debit.
        View row = statement.getAdapter().getView(statement.getAdapter().getCount() - 1, null, statement);
        assertEquals("1010.00 ₹", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("Dr", ((TextView) row.findViewById(R.id.crdr)).getText().toString());
        assertEquals("X-Transfer to 30012345678", ((TextView) row.findViewById(R.id.narration)).getText().toString());
    }

    @Test
    public void theSenderFormsCheckTheirFields() throws Exception {
        signIn();
        // Five digits are too few to start the login, and login_btn then rejects the number.
        ExpressLoginSignup login = login("98111");
        assertFalse(login.findViewById(R.id.register).isShown());  // signup fields wait for an unknown sender
        login.findViewById(R.id.login_btn).performClick();
        toastIs("Please Enter Correct Mobile Number");
        // A full ten-digit unknown number brings up the signup fields.
        type(login, R.id.mobile_no, "9811122244");
        waitFor(() -> login.findViewById(R.id.register).isShown());
        type(login, R.id.sender_name, "Kamal Singh");
        type(login, R.id.pin_code, "1100");
        login.findViewById(R.id.register).performClick();
        toastIs("Please Enter Valid Pin code");
        // backlogin hides the signup fields and shows the login button again.
        login.findViewById(R.id.backlogin).performClick();
        assertFalse(login.findViewById(R.id.register).isShown());
        assertTrue(login.findViewById(R.id.login_btn).isShown());

        ExpressMainTransfer main = register("9811122255", "Kamal Singh");
        ExpressAddBeneficiary add = tap(main, R.id.add_beneficiary);
        // With no bank selected, the add is refused before any other field is checked.
        add.findViewById(R.id.button_addbene).performClick();
        toastIs("Please Select Bank");
        type(add, R.id.account_number, "30099999999");
        type(add, R.id.ifsccode, "SBIN0000001");
        // An account number for which the backend has no name gives "Account not found".
        add.findViewById(R.id.getname).performClick();
        toastIs("Account not found");
    }

    @Test
    public void aTransferBeyondTheWalletIsRefused() throws Exception {
        Data.Member member = signIn();
        ExpressMainTransfer main = withBeneficiary(register("9811122266", "Kamal Singh"));
        // 99 is below the minimum of 100, so the form stays open and no confirmation appears. The
        // later lines reuse that same dialog.
        transfer(main, "99");
        toastIs("Amount Should be Greater Than or Equal to 100 Rs.");
        // 600 exceeds a balance of 500, so the confirmed transfer is refused and the balance stays
        // unchanged.
        member.balance = 500;
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount)).setText("600");
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastIs("Insufficient wallet balance");
        assertEquals(500, member.balance, 0.001);
    }

    @Test
    public void aSessionTakenOverElsewhereSendsTheSenderLoginToSignIn() throws Exception {
        Data.Member member = signIn();
        ExpressLoginSignup login = tap(Robolectric.buildActivity(Dashboard.class).setup().get(), R.id.cbsys);
        member.deviceid = "another-device";  // the retailer signed in on another phone
        type(login, R.id.mobile_no, "9811122277");
        // Typing the tenth digit starts the login request, which now meets the other device and
        // starts Login.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Other Device Is Logged Please Login Again !!", toast());
    }

    /** Nothing in the app opens CBSYS_Idmr_main: opened as ExpressLoginSignup opens its twin, it adds beneficiaries on its own screen and opens the history. */
    @Test
    public void cbsysSenderScreen() throws Exception {
        signIn();
        // Registering first creates the sender that the screen loads through sender_mobile.
        register("9811122288", "Kamal Singh");
        CBSYS_Idmr_main main = Robolectric.buildActivity(CBSYS_Idmr_main.class,
                new Intent(app(), CBSYS_Idmr_main.class).putExtra("sender_mobile", "9811122288")).setup().get();
        waitFor(() -> text(main, R.id.profile_name).length() > 0);
        assertEquals("Kamal Singh", text(main, R.id.profile_name));
        // Each tap must start the expected class; next() builds that class from the started
        // intent.
        assertTrue(tap(main, R.id.add_beneficiary) instanceof CBSYS_IdmrAddNewBeneficiary);
        assertTrue(tap(main, R.id.idmr_transhistory) instanceof ExpressTranHistory);
    }
}
