/*
 * Drives money transfer (DMT) end to end against the test backend, with a simulated GPS fix and
 * simulated RD and printer devices. openLoginSignup signs in, takes Dashboard's tile through the
 * IDMRLatLong gate and returns LoginSignup. openMain goes further, logging in the seeded sender
 * with the last OTP and returning Idmr_main with its beneficiaries loaded. OTPs and request bodies
 * are read back from backend.data.records, newest first, through lastOtp and last. build checks
 * that each intent targets the expected screen before building it.
 */
package com.TorriRo.Idmr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.TorriRo.Dashboard;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.RdDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import backend.BackendTest;
import backend.Data;

/** Money transfer (DMT), from Dashboard's tile through the location gate, the sender's login and Idmr_main. */
@RunWith(RobolectricTestRunner.class)
public class DmtJobsTest extends BackendTest {
    /**
     * Set by openLoginSignup to the signed-in retailer, so the transfer tests can check its wallet
     * balance after a transfer.
     */
    private Data.Member member;

    @Test
    public void knownSenderLogsInWithOtpAndSeesBeneficiaries() throws Exception {
        LoginSignup login = openLoginSignup();
        login.findViewById(R.id.login_btn).performClick();
        // An empty mobile number is refused before any request.
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_no, "9000000001");
        // Entering a known sender's number is enough to open the OTP sheet; no button is pressed.
        Dialog sheet = waitDialog(login, R.id.otp);
        ((EditText) sheet.findViewById(R.id.otp)).setText(wrongOtp());
        sheet.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Invalid OTP"));
        // A wrong OTP closes the sheet, so the number is typed again to get a fresh sheet and a
        // fresh OTP.
        assertFalse(sheet.isShowing());
        type(login, R.id.mobile_no, "9000000001");
        Dialog again = waitDialog(login, R.id.otp);
        ((EditText) again.findViewById(R.id.otp)).setText(lastOtp());
        again.findViewById(R.id.submit).performClick();
        Idmr_main main = build(Idmr_main.class, started(login, Idmr_main.class));
        waitFor(() -> ((ListView) main.findViewById(R.id.list_beneficiary)).getCount() == 2);
        assertEquals("Suresh Patel", text(main, R.id.profile_name));
        // The latitude from the simulated fix is passed on from screen to screen as a string
        // extra.
        assertEquals("22.5", main.getIntent().getStringExtra("lat"));
    }

    @Test
    public void newSenderRegistersWithOtpAndFingerprintKyc() throws Exception {
        LoginSignup login = openLoginSignup();
        Dialog kyc = registerUpToKyc(login);
        ((Spinner) kyc.findViewById(R.id.selecteddevicebottom)).setSelection(1);
        ((CheckBox) kyc.findViewById(R.id.terms)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        // OK starts the RD capture; RdDevice.answer then delivers the capture result with error
        // code "0", which is taken as a good capture and leads to registration.
        kyc.findViewById(R.id.buttonOk).performClick();
        RdDevice.answer(login, "PID_DATA", RdDevice.pid("0", ""));
        Idmr_main main = build(Idmr_main.class, started(login, Idmr_main.class));
        waitFor(() -> text(main, R.id.profile_name).equals("Ravi Kumar"));
        JSONObject record = last("DMT_remitter_registration_kyc");
        assertEquals("9000000077", record.getString("sendermobile"));
        // The registration request carries the longitude of the simulated fix.
        assertEquals("88.3", record.getString("lon"));
    }

    @Test
    public void kycSheetNeedsADeviceConsentAndAGoodCapture() throws Exception {
        LoginSignup login = openLoginSignup();
        Dialog kyc = registerUpToKyc(login);
        // Checks run in order: device, then consent, then the capture. The sheet stays open
        // through each refusal.
        kyc.findViewById(R.id.buttonOk).performClick();
        assertEquals(" Please Select Device", toast());
        ((Spinner) kyc.findViewById(R.id.selecteddevicebottom)).setSelection(1);
        // Idles the looper so the spinner's selection listener runs before the next click.
        shadowOf(getMainLooper()).idle();
        kyc.findViewById(R.id.buttonOk).performClick();
        assertEquals(" Please Accept Terms and Conditions!!", toast());
        ((CheckBox) kyc.findViewById(R.id.terms)).setChecked(true);
        kyc.findViewById(R.id.buttonOk).performClick();
        // A capture with a non-zero code shows its message as an error and leaves the sheet open,
        // and no registration request reaches the backend.
        RdDevice.answer(login, "PID_DATA", RdDevice.pid("700", "Capture timed out"));
        assertEquals("Error: Capture timed out", toast());
        assertTrue(kyc.isShowing());
        assertEquals(null, last("DMT_remitter_registration_kyc"));
    }

    @Test
    public void beneficiaryIsVerifiedAndAddedWithOtp() throws Exception {
        Idmr_main main = openMain();
        main.findViewById(R.id.add_beneficiary).performClick();
        IdmrAddNewBeneficiary add = build(IdmrAddNewBeneficiary.class, shadowOf(main).getNextStartedActivity());
        Spinner banks = add.findViewById(R.id.bankspinner);
        // The bank list loads from the backend with five entries; choosing position 2 fills its
        // IFSC.
        waitFor(() -> banks.getCount() == 5);
        banks.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("PUNB0000001", text(add, R.id.ifsccode));
        type(add, R.id.account_number, "40012345678");
        type(add, R.id.benemobile, "9123456781");
        add.findViewById(R.id.button_addbene).performClick();
        // The add button needs a beneficiary name, which the getname button fetches from the
        // backend for the account entered.
        assertEquals("Please Enter Bneficiary Name", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.getname).performClick();
        waitFor(() -> text(add, R.id.beneficiary_name).equals("Meena Devi"));
        add.findViewById(R.id.button_addbene).performClick();
        Dialog sheet = waitDialog(add, R.id.otp);
        ((EditText) sheet.findViewById(R.id.otp)).setText(lastOtp());
        sheet.findViewById(R.id.submit).performClick();
        Idmr_main reloaded = build(Idmr_main.class, started(add, Idmr_main.class));
        // After the beneficiary is added, a new Idmr_main is started and the old one finishes, so
        // the list is read from the reloaded screen.
        assertTrue(main.isFinishing());
        waitFor(() -> ((ListView) reloaded.findViewById(R.id.list_beneficiary)).getCount() == 3);
        assertEquals("40012345678", last("DMT_beneregistration").getJSONObject("bene").getString("account"));
    }

    @Test
    public void transferWithOtpLowersTheWalletAndShowsInReceiptAndHistory() throws Exception {
        Idmr_main main = openMain();
        // Row 1 is the unverified beneficiary at Bank of Baroda, the one used for this transfer.
        assertEquals("Not Verified", ((TextView) row(main, 1).findViewById(R.id.success_on)).getText().toString());
        row(main, 1).findViewById(R.id.row_transfer).performClick();
        AlertDialog form = (AlertDialog) waitDialog(main, R.id.proceed);
        assertEquals("Bank : Bank of Baroda (BARB0000001)", ((TextView) form.findViewById(R.id.banknameandifsc)).getText().toString());
        form.findViewById(R.id.proceed).performClick();
        assertEquals(" Please Enter Amount", toast());
        ((EditText) form.findViewById(R.id.amount)).setText("50");
        form.findViewById(R.id.proceed).performClick();
        // Checks run in order: empty amount, then amounts under 100. 50 is refused and 1500 moves
        // on to the OTP step.
        assertEquals(" Minimum Amount Should be 100 Rs.", toast());
        ((EditText) form.findViewById(R.id.amount)).setText("1500");
        form.findViewById(R.id.proceed).performClick();
        waitFor(() -> form.findViewById(R.id.transfer).isShown());
        form.findViewById(R.id.transfer).performClick();
        assertEquals(" Please Enter OTP", toast());
        ((EditText) form.findViewById(R.id.otp)).setText(lastOtp());
        form.findViewById(R.id.transfer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog result = waitDialog(main, R.id.showreceipt);
        result.findViewById(R.id.showreceipt).performClick();
        Dialog receipt = waitDialog(main, R.id.paidamount);
        // Sending 1500 gives a paid amount of 1515.00, and the wallet falls by that paid amount:
        // 5000 - 1515 = 3485.
        assertEquals("1515.00", ((TextView) receipt.findViewById(R.id.paidamount)).getText().toString());
        assertEquals(5000 - 1515, member.balance, 0.001);
        assertEquals("Bank of Baroda ( BARB0000001 )", ((TextView) receipt.findViewById(R.id.bankname)).getText().toString());
        // One paired printer and an enabled adapter make the print button offer a one-entry
        // chooser; picking entry 0 prints the receipt text.
        AEMScrybeDevice.pairedPrinters.add("BPT3 (00:11:22:33:44:66)");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        receipt.findViewById(R.id.print).performClick();
        ListView printers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        String printed = AEMPrinter.printed.get(AEMPrinter.printed.size() - 1);
        assertTrue(printed, printed.startsWith(" Money Transfer Receipt") && printed.contains("Paid Amount     :1515.00"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registers a stream for the first MediaStore image URI, so the receipt image that share
        // writes lands in png.
        shadowOf(app().getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        receipt.findViewById(R.id.share).performClick();
        assertTrue(png.size() > 0);
        // Share starts a chooser whose wrapped intent is in EXTRA_INTENT.
        assertNotNull(shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        receipt.findViewById(R.id.buttonOk).performClick();
        // Closing the receipt refreshes the main screen, whose limit line must end in the amount
        // just sent.
        waitFor(() -> text(main, R.id.remain_limit).endsWith("1500.00"));

        main.findViewById(R.id.idmr_transhistory).performClick();
        Idmr_transreport history = build(Idmr_transreport.class, shadowOf(main).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getCount() == 1);
        shadowOf(rows).performItemClick(0);
        Idmr_historyDetails details = build(Idmr_historyDetails.class, shadowOf(history).getNextStartedActivity());
        // The details screen shows the transaction id that the backend stored for the transfer
        // request.
        assertEquals(last("DMT_transfermoney").getString("transactionid"), text(details, R.id.txnid));
        assertTrue(text(details, R.id.amount).contains("1500"));
    }

    @Test
    public void beneficiaryIsDeletedWithOtp() throws Exception {
        Idmr_main main = openMain();
        row(main, 0).findViewById(R.id.row_delete).performClick();
        Dialog sheet = waitDialog(main, R.id.otp);
        ((EditText) sheet.findViewById(R.id.otp)).setText(lastOtp());
        sheet.findViewById(R.id.submit).performClick();
        ListView list = main.findViewById(R.id.list_beneficiary);
        // The list must drop to one row while the screen stays open, unlike the add flow, which
        // restarts Idmr_main.
        waitFor(() -> list.getCount() == 1 && !main.isFinishing());
        assertEquals("Suresh Patel", ((TextView) row(main, 0).findViewById(R.id.row_name)).getText().toString());
        // Row 0 is the beneficiary with id B1, as the delete request shows.
        assertEquals("B1", last("DMT_deletebene").getString("beneid"));
        main.findViewById(R.id.logout_idmr).performClick();
        // Logging out starts LoginSignup again with the same latitude extra and finishes the main
        // screen.
        assertEquals("22.5", build(LoginSignup.class, shadowOf(main).getNextStartedActivity()).getIntent().getStringExtra("lat"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedTransfersLeaveTheWalletAlone() throws Exception {
        Idmr_main main = openMain();
        row(main, 0).findViewById(R.id.row_transfer).performClick();
        AlertDialog form = (AlertDialog) waitDialog(main, R.id.proceed);
        ((EditText) form.findViewById(R.id.amount)).setText("4990");
        form.findViewById(R.id.proceed).performClick();
        waitFor(() -> " Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.amount)).setText("200");
        form.findViewById(R.id.proceed).performClick();
        waitFor(() -> form.findViewById(R.id.transfer).isShown());
        ((EditText) form.findViewById(R.id.otp)).setText(wrongOtp());
        form.findViewById(R.id.transfer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong OTP closes the form with a toast. The balance stays at 5000, and no transfer
        // request is recorded.
        waitFor(() -> " Invalid OTP".equals(ShadowToast.getTextOfLatestToast()) && !form.isShowing());
        assertEquals(5000, member.balance, 0.001);
        assertEquals(null, last("DMT_transfermoney"));
    }

    @Test
    public void anAmountBeyondIntRangeAsksForAValidAmount() throws Exception {
        Idmr_main main = openMain();
        row(main, 0).findViewById(R.id.row_transfer).performClick();
        AlertDialog form = (AlertDialog) waitDialog(main, R.id.proceed);
        ((EditText) form.findViewById(R.id.amount)).setText("99999999999");
        form.findViewById(R.id.proceed).performClick();
        assertEquals(" Please Enter Valid Amount", toast());
        ((EditText) form.findViewById(R.id.amount)).setText("200");
        form.findViewById(R.id.proceed).performClick();
        waitFor(() -> form.findViewById(R.id.transfer).isShown());
        ((EditText) form.findViewById(R.id.amount)).setText("99999999999");
        form.findViewById(R.id.transfer).performClick();
        assertEquals(" Please Enter Valid Amount", toast());
        assertEquals(null, last("DMT_transfermoney"));
    }

    @Test
    public void aLostSessionSendsTheRetailerToSignIn() throws Exception {
        LoginSignup login = openLoginSignup();
        // Signing the retailer in from another device replaces the app's session, so the next DMT
        // request sends the app back to Login.
        backend.data.signIn("9876543210", "retailer123", "another-device");
        type(login, R.id.mobile_no, "9000000001");
        assertEquals(Login.class.getName(), started(login, Login.class).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    // ---- steps

    /** a new sender's registration up to the fingerprint KYC sheet, with the checks of its empty and wrong fields */
    private Dialog registerUpToKyc(LoginSignup login) throws Exception {
        // The number is not a known sender, so the register button appears instead of the OTP
        // sheet.
        type(login, R.id.mobile_no, "9000000077");
        waitFor(() -> login.findViewById(R.id.register).isShown());
        login.findViewById(R.id.register).performClick();
        assertEquals("Please Enter Aadhaar No.", ShadowToast.getTextOfLatestToast());
        // This Aadhaar number is refused as invalid; the one typed next differs only in its last
        // digit and is accepted.
        type(login, R.id.extaadharno, "2345-6789-0125");
        login.findViewById(R.id.register).performClick();
        assertEquals("Please Enter Valid Aadhaar No.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.extaadharno, "2345-6789-0124");
        login.findViewById(R.id.register).performClick();
        waitFor(() -> login.findViewById(R.id.registerotpverify).isShown());
        login.findViewById(R.id.registerotpverify).performClick();
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        type(login, R.id.otpedit, lastOtp());
        login.findViewById(R.id.registerotpverify).performClick();
        Dialog kyc = waitDialog(login, R.id.terms);
        // Installs the RD service package so the capture started from the KYC sheet finds a device
        // app to answer it.
        RdDevice.install("com.mantra.rdservice");
        return kyc;
    }

    protected static String toast() {
        // Idles the main looper first so a toast posted by the last click is shown before it is
        // read.
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** the beneficiary row at this position, as the list shows it */
    private static android.view.View row(Idmr_main main, int position) {
        ListView list = main.findViewById(R.id.list_beneficiary);
        // Builds the row view from the adapter for a fresh view of that position, with no layout
        // of the list needed.
        return list.getAdapter().getView(position, null, list);
    }

    /** the seeded sender, logged in with the OTP the backend sent */
    private Idmr_main openMain() throws Exception {
        LoginSignup login = openLoginSignup();
        type(login, R.id.mobile_no, "9000000001");
        Dialog sheet = waitDialog(login, R.id.otp);
        ((EditText) sheet.findViewById(R.id.otp)).setText(lastOtp());
        sheet.findViewById(R.id.submit).performClick();
        Idmr_main main = build(Idmr_main.class, started(login, Idmr_main.class));
        // Returns only after the beneficiary list has at least one row, so callers can use
        // row(main, 0) at once.
        waitFor(() -> ((ListView) main.findViewById(R.id.list_beneficiary)).getCount() > 0);
        return main;
    }

    private LoginSignup openLoginSignup() throws Exception {
        member = signIn();
        // Grants fine location and simulates a fix at 22.5, 88.3, so the location gate can go on
        // to LoginSignup.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(88.3);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.moneytransfer).performClick();
        IDMRLatLong gate = build(IDMRLatLong.class, shadowOf(dashboard).getNextStartedActivity());
        return build(LoginSignup.class, started(gate, LoginSignup.class));
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // Fails at once if the intent targets another screen, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private JSONObject last(String operation) throws Exception {
        // Scans records from newest to oldest and returns the newest one with this operation, or
        // null when none exists; tests use null to show a request was never sent.
        for (int i = backend.data.records.size() - 1; i >= 0; i--) {
            JSONObject record = backend.data.records.get(i);
            if (record.getString("operation").equals(operation)) return record;
        }
        return null;
    }

    private String wrongOtp() throws Exception {
        // Picks whichever of two fixed codes differs from the last OTP sent, so the code given is
        // always wrong.
        return "000000".equals(lastOtp()) ? "111111" : "000000";
    }

    /** the OTP the backend sent last */
    private String lastOtp() throws Exception {
        // Takes the newest otp record, so it must be called after the step that sends the OTP.
        for (int i = backend.data.records.size() - 1; i >= 0; i--) {
            JSONObject record = backend.data.records.get(i);
            if (record.getString("operation").equals("otp")) return record.getString("otp");
        }
        return "";
    }

    /** the newest dialog shown that holds this view */
    private static Dialog waitDialog(Activity screen, int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Accepts only the latest dialog, and only while it is showing and holds the view, so
            // a dialog that has closed or differs from the one expected does not count.
            found[0] = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent started(Activity screen, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // skips what the screen started before (e.g. the RD capture)
            for (Intent intent; found[0] == null && (intent = shadowOf(screen).getNextStartedActivity()) != null; )
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) found[0] = intent;
            return found[0] != null;
        });
        // Fails if the waiting ended without a matching intent.
        assertNotNull(found[0]);
        return found[0];
    }
}
