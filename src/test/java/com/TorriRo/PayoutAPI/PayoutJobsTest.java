/*
 * Exercises the payout screens from AddBankAccount onward. A payee is typed in or read from a QR
 * code fed into the real scanner, TransferAmount pays it from the wallet, and the payment is found
 * again through the Dashboard's reports. next and tap follow whatever activity a screen starts and
 * build it from that intent, so each screen receives the extras the previous one sent. Each test
 * signs in first and judges the result by toasts, the member's balance and the newest entry in
 * backend.data.records.
 */
package com.TorriRo.PayoutAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.TorriRo.AllTransactionHistory;
import com.TorriRo.Dashboard;
import com.TorriRo.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;

import backend.BackendTest;
import backend.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Payout. Nothing in the app opens AddBankAccount (the Dashboard's upitransfer tile says "coming
 * soon"), so the jobs start there: a payee from a UPI QR code, the payout, and Payout History from
 * the Dashboard's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoutJobsTest extends BackendTest {

    /**
     * The assertEquals after the wait makes a mismatch report the toast that was actually shown.
     */
    static void toastIs(String expected) throws InterruptedException {
        waitFor(() -> toast().equals(expected));
        assertEquals(expected, toast());
    }

    /**
     * The unchecked cast trusts the caller. T is inferred from the assignment, so a screen of
     * another class fails with a ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The class is loaded from the intent's component name, so any started screen can be
        // followed without naming it here.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
    }

    /**
     * Taps a view and returns the screen that tap starts.
     */
    static <T extends Activity> T tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return next(screen);
    }

    /** scanupi, the camera showing this QR code, and the scan's answer handed back to AddBankAccount */
    static UPIQrScan scan(AddBankAccount add, String code) throws Exception {
        // Camera permission is granted first so that scanupi goes straight to the scanner.
        shadowOf((Application) add.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.scanupi).performClick();
        Intent request = shadowOf(add).getNextStartedActivity();  // for result, request code 1
        UPIQrScan scan = Robolectric.buildActivity(UPIQrScan.class, request).setup().get();
        // mCodeScanner is private in UPIQrScan, so reflection is used to reach the scanner and
        // push a frame into it.
        Field scanner = UPIQrScan.class.getDeclaredField("mCodeScanner");
        scanner.setAccessible(true);
        // Encodes the text as a 240 by 240 QR matrix and paints each cell black or white into a
        // bitmap of the same size, one pixel per cell.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) frame.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        ((GpCodeScanner) scanner.get(scan)).onFrame(frame);
        // Only a recognised code finishes the scanner, and only then is its result handed to
        // AddBankAccount as onActivityResult would receive it. Any other text leaves the scanner
        // open and delivers nothing.
        if (scan.isFinishing())
            shadowOf(add).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Returned so that callers can check whether the scan finished.
        return scan;
    }

    @Test
    public void aPayeeFromAUpiQrIsPaidFromTheWalletAndShowsInHistory() throws Exception {
        Data.Member member = signIn();
        double balance = member.balance;
        AddBankAccount add = Robolectric.buildActivity(AddBankAccount.class).setup().get();
        scan(add, "upi://pay?pa=sunil.traders@ybl&pn=Sunil%20Traders&cu=INR");  // the values come URL-encoded
        assertEquals("sunil.traders@ybl", text(add, R.id.upiaddress));
        assertEquals("Sunil Traders", text(add, R.id.name));
        type(add, R.id.contactno, "9123456780");
        // Adding the payee opens TransferAmount, which shows the payee's name and UPI ID.
        TransferAmount pay = tap(add, R.id.addaccount);
        assertEquals("Sunil Traders", text(pay, R.id.transid));
        assertEquals("sunil.traders@ybl", text(pay, R.id.upiaddress));
        type(pay, R.id.amount, "500");
        pay.findViewById(R.id.transfermoney).performClick();
        waitFor(pay::isFinishing);
        assertEquals("Transaction Successful", toast());
        // Exactly the 500 paid is taken from the wallet.
        assertEquals(balance - 500, member.balance, 0.001);
        assertEquals("", text(add, R.id.name));  // the payee form is cleared for the next one
        JSONObject record = backend.data.records.get(backend.data.records.size() - 1);
        // The payment is the newest backend record, and its transid is matched later on the status
        // screen.
        assertEquals("Razorpayx_pay", record.getString("operation"));

        // History is reached the way a user reaches it: Dashboard, then historyreports, then
        // upipayhist.
        AllTransactionHistory all = tap(Robolectric.buildActivity(Dashboard.class).setup().get(), R.id.historyreports);
        PayOutHistory history = tap(all, R.id.upipayhist);
        ListView rows = history.findViewById(R.id.list_search);
        waitFor(() -> rows.getAdapter() != null);
        // Tapping the first row opens TransactionConfirmation for that payment.
        shadowOf(rows).performItemClick(0);
        TransactionConfirmation status = next(history);
        assertEquals(record.getString("transid"), text(status, R.id.transid));
        // The status screen shows the payee name with the UPI ID in brackets, and the amount with
        // two decimals.
        assertEquals("Sunil Traders (sunil.traders@ybl)", text(status, R.id.accountinfo));
        assertEquals("500.00", text(status, R.id.amount));
    }

    @Test
    public void aUpiQrWithTheNameBeforeTheAddressFillsTheUpiId() throws Exception {
        signIn();
        AddBankAccount add = Robolectric.buildActivity(AddBankAccount.class).setup().get();
        // The pa value is found wherever it appears in the query, here after pn.
        scan(add, "upi://pay?pn=Deepa%20Stores&pa=deepa@ybl");
        assertEquals("deepa@ybl", text(add, R.id.upiaddress));
    }

    @Test
    public void anAmountBeyondIntRangeIsRefusedAsInvalid() throws Exception {
        signIn();
        AddBankAccount add = Robolectric.buildActivity(AddBankAccount.class).setup().get();
        type(add, R.id.name, "Ravi");
        type(add, R.id.upiaddress, "ravi@upi");
        type(add, R.id.contactno, "9123456780");
        TransferAmount pay = tap(add, R.id.addaccount);
        // 99999999999 is above Integer.MAX_VALUE (2147483647), and the screen refuses it with the
        // invalid-amount toast.
        type(pay, R.id.amount, "99999999999");
        pay.findViewById(R.id.transfermoney).performClick();
        toastIs("Please Enter Valid Amount");
    }

    @Test
    public void aBankAccountPayeeIsPaidWithItsBankRecorded() throws Exception {
        Data.Member member = signIn();
        double balance = member.balance;
        AddBankAccount add = Robolectric.buildActivity(AddBankAccount.class).setup().get();
        ((Spinner) add.findViewById(R.id.accounttype)).setSelection(1);
        // Idling runs the spinner's selection listener, which hides the UPI field for a bank
        // account.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.findViewById(R.id.upiaddress).isShown());
        type(add, R.id.name, "Meena Devi");
        type(add, R.id.accountno, "40012345678");
        // The IFSC is typed in lower case, and the next screen shows it upper-cased.
        type(add, R.id.ifsccode, "punb0000001");
        type(add, R.id.contactno, "9123456781");
        TransferAmount pay = tap(add, R.id.addaccount);
        assertEquals("Bank Account", text(pay, R.id.accounttype));
        assertEquals("40012345678", text(pay, R.id.accountno));
        assertEquals("PUNB0000001", text(pay, R.id.ifsccode));
        assertFalse(pay.findViewById(R.id.upiaddress).isShown());
        // Adding the payee writes an addbene record whose bank name is looked up from the IFSC.
        JSONObject payee = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("Razorpayx_addbene", payee.getString("operation"));
        assertEquals("Punjab National Bank", payee.getString("bankname"));
        type(pay, R.id.amount, "700");
        pay.findViewById(R.id.transfermoney).performClick();
        waitFor(pay::isFinishing);
        assertEquals(balance - 700, member.balance, 0.001);
        JSONObject record = backend.data.records.get(backend.data.records.size() - 1);
        // The payment record names the payee with the account number in brackets and carries the
        // bank found for the payee.
        assertEquals("Meena Devi (40012345678)", record.getString("accountinfo"));
        assertEquals("Punjab National Bank", record.getString("bankname"));
    }

    /**
     * Validation order on both forms, with each refusal shown as a toast, ending with a payout
     * refused without any debit.
     */
    @Test
    public void thePayoutFormsCheckTheirFieldsAndTheWallet() throws Exception {
        Data.Member member = signIn();
        AddBankAccount add = Robolectric.buildActivity(AddBankAccount.class).setup().get();
        assertFalse(scan(add, "hello").isFinishing());  // not a UPI code: the scanner stays
        toastIs("Error in fetching QR Code..");
        add.findViewById(R.id.addaccount).performClick();
        // An empty UPI form asks for the name, UPI address and contact number.
        toastIs("Please Enter Name, UPI Address and Contact Number");
        type(add, R.id.name, "Ravi");
        type(add, R.id.upiaddress, "ravi@upi");
        type(add, R.id.contactno, "9123456780");
        ((Spinner) add.findViewById(R.id.accounttype)).setSelection(1);  // a bank account: its number and a known bank's IFSC
        add.findViewById(R.id.addaccount).performClick();
        // Switching to a bank account changes which fields are required, so the UPI address typed
        // earlier no longer satisfies the form.
        toastIs("Please Enter Name, Account Number and Contact Number");
        type(add, R.id.accountno, "40012345678");
        // A nine-character IFSC fails the format check, since an IFSC has eleven characters.
        type(add, R.id.ifsccode, "PUNB00001");
        add.findViewById(R.id.addaccount).performClick();
        toastIs("Please Enter Valid IFSC Code");
        // An eleven-character IFSC from no known bank passes the format check but fails the bank
        // lookup.
        type(add, R.id.ifsccode, "ABCD0000001");
        add.findViewById(R.id.addaccount).performClick();
        toastIs("Enter the name, an account number, a known bank's IFSC and a 10 digit contact number");
        ((Spinner) add.findViewById(R.id.accounttype)).setSelection(0);
        // Back on UPI, the name, address and contact typed earlier are enough to reach
        // TransferAmount.
        TransferAmount pay = tap(add, R.id.addaccount);
        pay.findViewById(R.id.transfermoney).performClick();
        toastIs("Please Enter Amount");
        // 100 is the lowest amount accepted, so 99 is refused.
        type(pay, R.id.amount, "99");
        pay.findViewById(R.id.transfermoney).performClick();
        toastIs("Amount Should be Greater Than or Equal to 100 Rs.");
        // A 400 payout against a 300 wallet is refused, and the balance is left untouched.
        member.balance = 300;
        type(pay, R.id.amount, "400");
        pay.findViewById(R.id.transfermoney).performClick();
        toastIs("Insufficient wallet balance");
        assertEquals(300, member.balance, 0.001);
    }
}
