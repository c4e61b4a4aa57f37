/*
 * Opens each receipt and status screen directly with the string extras its caller sends. Each test
 * checks a few shown fields, then drives share, print and close. The @Before step routes
 * MediaStore image writes into the shared png stream and empties the static printer recorders.
 * That way, share checks can see whether a picture was written and print checks read only their
 * own output. Tests that print do so before shareAndClose, because closing finishes the screen.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.TorriRo.AePS.AEPSHistoryDetails;
import com.TorriRo.BBPSInstaNew.BBPSInstaReceipt;
import com.TorriRo.BBPSInstaNew.BBPSInstaTransReceipt;
import com.TorriRo.CBSYS.CBSYSIdmr_historyDetails;
import com.TorriRo.CMS2.CMS2Receipt;
import com.TorriRo.ExpressTransfer.ExpressTranReport;
import com.TorriRo.FingPayCMS.FingPayCMSStatus;
import com.TorriRo.FinoService.FinotxnReport;
import com.TorriRo.Idmr.Idmr_historyDetails;
import com.TorriRo.OfflineBillPay.OfflineBilltxnReport;
import com.TorriRo.PayoutAPI.TransactionConfirmation;
import com.TorriRo.YesBankAePS.YBTxnReport;
import com.TorriRo.mPOSCredo.mPOSHistoryReceipt;
import com.TorriRo.mPOSCredo.mPOSStatus;
import com.studio.eKYC.MentationPrinter.CallmentationPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The receipt and status screens, each opened with the extras its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptScreensTest {

    /** the pictures the screen saves in MediaStore */
    static ByteArrayOutputStream png;

    /**
     * Runs before each test because the printer lists are static and would otherwise still hold
     * the previous test's output.
     */
    @Before
    public void noPrinter() {
        png = new ByteArrayOutputStream();
        // Image records 1 and 2 both write into the same png stream, so any picture the screen
        // saves there shows up in png.size().
        for (int id = 1; id <= 2; id++) shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), png);
        // Emptying the paired list leaves exactly the one printer that print adds.
        AEMScrybeDevice.pairedPrinters.clear();
        AEMPrinter.printed.clear();
        CallmentationPrinter.printed.clear();
    }

    /**
     * Extras come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException at the
     * last name.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** share hands the screenshot to a chooser; close (done / back) ends the screen. */
    static void shareAndClose(Activity screen, int close) {
        screen.findViewById(R.id.share).performClick();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture counts as shared if bytes reached MediaStore or the Uri comes from the app's
        // own provider. The Uri is included in the failure message.
        assertTrue(picture + "", png.size() > 0 || picture.getAuthority().equals("com.TorriRo.provider"));
        screen.findViewById(close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** print, with one paired printer, chosen in the dialog. */
    static void print(Activity screen, String printer) {
        // Printer names carry the device address in brackets, and the printed receipts below begin
        // with that address. In these tests an MTP2 name records into CallmentationPrinter.printed
        // and a BPT3 name into AEMPrinter.printed.
        AEMScrybeDevice.pairedPrinters.add(printer);
        // The shadow Bluetooth adapter is switched on so that the print button can reach the
        // printer list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen.findViewById(R.id.print).performClick();
        ListView printers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the first entry, the one printer paired here.
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
    }

    /**
     * The bill receipt shown right after paying, printed on an MTP2 printer as text that starts
     * with the printer address.
     */
    @Test
    public void billPaymentReceiptAfterPayingShowsTheBillAndPrintsIt() {
        Activity screen = open(OfflineBilltxnReport.class, "ResponseCode", "1", "OperatorResponse", "Bill Paid",
                "OperatorName", "City Power", "TransactionDate", "10/12/2026", "TransactionId", "BP1001",
                "BillNumber", "K778899", "TransactionAmount", "450", "conveniencefees", "0", "totalAmount", "450",
                "Consumernumber", "C5511", "ConsumerName", "Ravi Kumar", "CustomerNumber", "9123456780",
                "Status", "Success", "K_Number", "C5511", "MobileNumber", "9123456780");
        // kno shows the K number, and franchise shows the customer's mobile on this receipt.
        assertEquals("C5511", text(screen, R.id.kno));
        assertEquals("9123456780", text(screen, R.id.franchise));
        print(screen, "MTP2 (00:11:22:33:44:55)");
        String receipt = CallmentationPrinter.printed.get(0);
        assertTrue(receipt, receipt.startsWith("00:11:22:33:44:55:  Bill Payment Receipt\nStatus     :Success"));
        assertTrue(receipt, receipt.contains("K No.      :C5511") && receipt.contains("\n9123456780\n"));
        shareAndClose(screen, R.id.done);
    }

    /**
     * Opened the way the history opens it, without ResponseCode, and printed through AEMPrinter.
     */
    @Test
    public void billPaymentReceiptFromHistoryShowsTheConsumerNumbers() {
        Activity screen = open(OfflineBilltxnReport.class, "MemberName", "Asha Stores", "OperatorName", "City Power",
                "K_Number", "K778899", "TransactionAmount", "450", "TransactionId", "BP1001", "Status", "Success",
                "MobileNumber", "9123456780", "OperatorResponse", "Bill Paid", "TransactionDate", "10/12/2026",
                "ConsumerName", "Ravi Kumar", "Consumernumber", "K778899", "CustomerNumber", "9123456780");
        assertEquals("K778899", text(screen, R.id.kno));
        assertEquals("9123456780", text(screen, R.id.franchise));
        print(screen, "BPT3 (00:11:22:33:44:66)");
        assertTrue(AEMPrinter.printed.get(0).contains("Status     :Success\nTXN  ID    :BP1001"));
    }

    @Test
    public void billPayReport() {
        Activity screen = open(BillPayTxnReport.class, "MemberName", "Asha Stores", "OperatorName", "City Power",
                "K_Number", "K778899", "TransactionAmount", "450", "TransactionId", "BP1001", "Status", "Success",
                "MobileNumber", "9123456780", "OperatorResponse", "Bill Paid", "TransactionDate", "10/12/2026",
                "ConsumerName", "Ravi Kumar");
        // BillPayTxnReport puts the MemberName in the franchise field, not the mobile number.
        assertEquals("K778899", text(screen, R.id.kno));
        assertEquals("Asha Stores", text(screen, R.id.franchise));
        shareAndClose(screen, R.id.done);
    }

    /**
     * Values use underscores. The BBPS screens show them with spaces, as the assertions below
     * check.
     */
    static final String[] BBPS = {"OperatorResponse", "Bill_Paid", "TransactionDate", "10/12/2026", "OperatorName",
            "Gas_Co", "TransactionId", "BB77", "BillNumber", "G123", "TransactionAmount", "300", "conveniencefees", "5",
            "totalAmount", "305", "ConsumerName", "Meena_Devi", "CustomerNumber", "9123456781", "Consumernumber", "G123"};

    @Test
    public void bbpsReceiptAfterPaying() {
        // ResponseCode is sent to the receipt shown after paying. The history receipt gets Status
        // instead.
        Activity screen = open(BBPSInstaReceipt.class, concat(BBPS, "ResponseCode", "1"));
        assertEquals("Bill Paid", text(screen, R.id.transstatus));
        assertEquals("Meena Devi", text(screen, R.id.consumername));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void bbpsReceiptFromHistory() {
        Activity screen = open(BBPSInstaTransReceipt.class, concat(BBPS, "Status", "Success"));
        assertEquals("Gas Co", text(screen, R.id.billername));
        // 305 is the totalAmount extra, the 300 bill plus the 5 convenience fee, followed by the
        // rupee string resource.
        assertEquals("305 " + screen.getString(R.string.rs), text(screen, R.id.totalamount));
        shareAndClose(screen, R.id.done);
    }

    /**
     * Money-transfer extras shared by the Idmr, CBSYS and X-Transfer screens.
     */
    static final String[] DMT = {"serviceprovider", "IMPS", "sendername", "Ravi Kumar", "sendermobile", "9123456780",
            "accountno", "001122334455", "amount", "1500", "transactionid", "TX501", "impsref", "604512",
            "datentime", "10/12/2026 11:20", "status", "Success"};

    @Test
    public void dmtReceipt() {
        Activity screen = open(Idmr_historyDetails.class, DMT);
        assertEquals("604512", text(screen, R.id.impsrefno));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void cbsysReceipt() {
        Activity screen = open(CBSYSIdmr_historyDetails.class, DMT);
        assertEquals("Success", text(screen, R.id.status));
        shareAndClose(screen, R.id.done);
        // the shared screenshot stays in the app's own cache, not on shared storage
        assertTrue(new File(screen.getCacheDir(), "screenshot.png").length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "screenshot.png").exists());
    }

    @Test
    public void xTransferReceiptPrints() {
        // The X-Transfer receipt prints as text through AEMPrinter, starting with its title, the
        // status and the transaction ID.
        Activity screen = open(ExpressTranReport.class, DMT);
        assertEquals("TX501", text(screen, R.id.txnid));
        print(screen, "BPT3 (00:11:22:33:44:66)");
        assertTrue(AEMPrinter.printed.get(0).startsWith(" X-Transfer Receipt\nStatus     :Success\nTransaction ID  :TX501"));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void payoutStatus() {
        Activity screen = open(TransactionConfirmation.class, "transstatus", "Success", "transdate", "10/12/2026",
                "agentinfo", "RT1001", "accountinfo", "Ravi Kumar", "bankname", "State Bank of India",
                "transid", "PO11", "mobileno", "9123456780", "amount", "700", "rrnno", "3345");
        assertEquals("PO11", text(screen, R.id.transid));
        shareAndClose(screen, R.id.done);
    }

    /**
     * Withdrawal extras shared by FinotxnReport, YBTxnReport and the MediaStore-refusal test.
     */
    static final String[] AEPS = {"transtype", "AEPSCW", "transdate", "10/12/2026", "transstatus", "Success",
            "transid", "AE9", "accountno", "XXXXXXXX0124", "amount", "1000", "availbal", "11000", "rrnno", "7788",
            "agentcode", "RT1001", "bankname", "State Bank of India"};

    @Test
    public void finoReceiptPrintsTheScreen() {
        Activity screen = open(FinotxnReport.class, AEPS);
        // For this transaction type, the account label reads as an Aadhaar number.
        assertEquals("Aadhaar No.", text(screen, R.id.accoradharno));
        print(screen, "BPT3 (00:11:22:33:44:66)");
        // This screen prints itself as one image instead of text lines, and the recorder logs the
        // image's size.
        assertTrue(AEMPrinter.printed.toString(), AEMPrinter.printed.contains("image 384x670"));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void yesBankReceipt() {
        Activity screen = open(YBTxnReport.class, AEPS);
        // The status is shown wrapped in brackets.
        assertEquals("( Success )", text(screen, R.id.transstatus));
        shareAndClose(screen, R.id.done);
    }

    /** A MediaStore that refuses every picture: its insert gives no record. */
    private static void refusePictures() {
        // Registering a provider under the media authority replaces MediaStore for the screen. Its
        // null insert is the refusal.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void aReceiptStillOffersSharingWhenMediaStoreRefusesThePicture() {
        refusePictures();
        Activity screen = open(YBTxnReport.class, AEPS);
        screen.findViewById(R.id.share).performClick();
        // Sharing still starts a chooser even though the picture was refused, and nothing reaches
        // png.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(0, png.size());
    }

    @Test
    public void payoutStatusStillOffersSharingWhenMediaStoreRefusesThePicture() {
        refusePictures();
        // Only three extras are sent, and the screen still opens and offers sharing.
        Activity screen = open(TransactionConfirmation.class, "transstatus", "Success", "transid", "PO11", "amount", "700");
        screen.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aepsHistoryDetails() {
        Activity screen = open(AEPSHistoryDetails.class, "status", "Success", "amounttxn", "1000", "aadhar",
                "XXXXXXXX0124", "bankname", "State Bank of India", "account_no", "", "txn_mode", "Cash Withdrawal",
                "bankrrn", "7788", "balance", "11000", "datetime", "10/12/2026", "status1", "Approved");
        // status1, not status, fills the response status line.
        assertEquals("Response Status : Approved", text(screen, R.id.resstatus));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void mposHistoryReceipt() {
        Activity screen = open(mPOSHistoryReceipt.class, "transtype", "Sale", "transdate", "10/12/2026",
                "transstatus", "Success", "transid", "MP4", "cardno", "XXXX1234", "amount", "2500",
                "paymenttype", "Card", "rrnno", "5566", "memberinfo", "RT1001", "cardnetwork", "VISA",
                "cardtype", "Debit", "surcharge", "0");
        assertEquals("XXXX1234", text(screen, R.id.accountno));
        shareAndClose(screen, R.id.done);
    }

    @Test
    public void mposStatus() {
        // mPOSStatus and FingPayCMSStatus read the member from LoginPrefs.
        signInPrefs();
        Activity screen = open(mPOSStatus.class, "Status", "true", "message", "Approved", "txntypevalue", "WDLS",
                "txnrefno", "R9", "transamount", "null", "enteramount", "900", "amount", "900", "cardnumber",
                "XXXX1234", "cardtype", "Debit", "bankname", "HDFC", "terminalid", "T1", "cardholdername", "RAVI",
                "txnid", "MP9");
        // WDLS is shown as Cash Withdrawal. The literal "null" transamount gives way to the 900
        // amount that was also sent.
        assertEquals("Cash Withdrawal", text(screen, R.id.txntypevalue));
        assertEquals("900", text(screen, R.id.transamount));
        // The provider line is the member ID, then the name and mobile in brackets, with the
        // underscore in the stored name shown as a space.
        assertEquals("RT1001 [Asha Stores 9876543210 ]", text(screen, R.id.serviceprovider));
        // These two status screens close with back instead of done.
        shareAndClose(screen, R.id.back);
    }

    @Test
    public void fingpayCmsStatus() {
        signInPrefs();
        Activity screen = open(FingPayCMSStatus.class, "Status", "Success", "message", "Collected",
                "txnId", "CM3", "transamount", "1200", "timestamp", "10/12/2026");
        assertEquals("Collected", text(screen, R.id.transstatus));
        shareAndClose(screen, R.id.back);
    }

    @Test
    public void cmsReceipt() {
        Activity screen = open(CMS2Receipt.class, "TransactionId", "CT1", "BillerName", "Loan Co", "PayerMobile",
                "9123456780", "Amount", "800", "AckNo", "AK1", "RefDetails", "L-22", "Status", "Success",
                "Date", "10/12/2026", "AgentName", "Asha Stores", "AgentMobile", "9876543210");
        assertEquals("AK1", text(screen, R.id.ackno));
        shareAndClose(screen, R.id.done);
    }

    static void signInPrefs() {
        // commit writes synchronously, so the screen opened next already sees these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).edit().putString("memberid", "RT1001")
                .putString("membername", "Asha_Stores").putString("mob", "9876543210").commit();
    }

    /**
     * Copies a and appends b. For example, the 22 BBPS entries plus "ResponseCode", "1" make 24,
     * adding one name-value pair.
     */
    static String[] concat(String[] a, String... b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
