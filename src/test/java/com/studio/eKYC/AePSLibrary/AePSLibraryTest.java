/*
 * Drives the AePS library screens end to end under Robolectric, from the location gate through
 * NSDLMainActivity and the service dashboards to the receipt and mini statement screens, then
 * checks the balances and records held in backend.data. Every test begins with the @Before step,
 * which signs in, grants permissions and fetches the token that the gate and the direct 2FA call
 * both need. The helpers chain in a fixed order: open the gate, wait for the bank list, tap a
 * tile, fill the form, then answer each capture through RdDevice. The await and open helpers pump
 * the main looper so background replies land before assertions run.
 */
package com.studio.eKYC.AePSLibrary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.TorriRo.GetResponce;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;
import com.studio.eKYC.AadharScanner_AePSLibrary;
import com.studio.eKYC.MentationPrinter.CallmentationPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.R;
import com.studio.eKYC.RdDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendTest;
import backend.Data;

/** The AePS library jobs, opened as the home screen opens them: token from ipe_GetData, then FetchLocation_AePSLibrary. */
@RunWith(RobolectricTestRunner.class)
public class AePSLibraryTest extends BackendTest {
    /**
     * Test customers keyed by Aadhaar number in backend.data.customers. The tests imply Ravi
     * starts at 12000 (11500 after a 500 withdrawal) and Meena at 800 (the balance enquiry).
     */
    static final String RAVI = "234567890124", MEENA = "345678901238";
    String token;

    @Before
    public void signInAndGetToken() throws Exception {
        signIn();
        // Granted up front so the camera, media, location and Bluetooth checks the screens make
        // already pass.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The key list and value list line up by position: url goes with the kyc domain,
        // OPERATIONNAME with ipe_GetData, mcode with the saved sign-in mcode, and so on.
        // execute().get() waits for the reply string.
        String reply = new GetResponce(app(), new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(app().getString(com.TorriRo.R.string.kyc_domain_name), "ipe_GetData",
                        app().getSharedPreferences(app().getString(com.TorriRo.R.string.sharedlogin), 0).getString("mcode", ""), DEVICE, "127.0.0.1")))
                .execute().get();
        // The token is the Token field of the first row of the ipe_GetData array.
        token = new JSONObject(reply).getJSONArray("ipe_GetData").getJSONObject(0).getString("Token");
        // RdDevice installs both RD service packages before any screen looks for a capture app.
        RdDevice.install("com.mantra.rdservice");
        RdDevice.install("com.mantra.mis100v2.rdservice");
    }

    /** The agent's daily 2FA for a service, as the 2FA sheet sends it. */
    void agent2FA(String service) throws Exception {
        // Posts 2FA_2023 straight to the second library domain with a captured PID and isiris "2".
        // The dashboard tests that call this start with the agent's 2FA already recorded, unlike
        // agentDaily2FAOpensOnTheDashboardAndIsRecorded, which goes through the sheet.
        new com.studio.eKYC.LibraryUtility.GetResponce(app(), new ArrayList<>(Arrays.asList("url", "action", "Token", "service", "pidData", "isiris")),
                new ArrayList<>(Arrays.asList(app().getString(R.string.domain_second_library), "2FA_2023", token, service, RdDevice.pid("0", ""), "2")))
                .execute().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep, about ten seconds, idling the main looper each
        // round so posted callbacks and replies can run; the loop stops as soon as the condition
        // holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle flushes work posted by whatever made the condition true, before the final
        // assert.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next activity of this class that the app started (captures started for a result are skipped). */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        Intent[] next = {null};
        await(() -> {
            Intent intent;
            // Each poll drains every started intent and keeps the last one whose component is the
            // wanted class; intents without a component, such as capture requests, are passed
            // over.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null)
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) next[0] = intent;
            return next[0] != null;
        });
        // The screens chain with FLAG_ACTIVITY_FORWARD_RESULT so the final result reaches the
        // gate's caller; this check fails if a screen drops the flag.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // setup() runs create, start and resume, so the screen's start-up loading has begun before
        // the caller waits on it.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** FetchLocation_AePSLibrary started as Dashboard starts it; the fix hands on to NSDLMainActivity. */
    NSDLMainActivity openNsdl() throws Exception {
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The provider is enabled and given a GPS fix at 28.6139, 77.209 before the gate starts.
        shadowOf(lm).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.209);
        shadowOf(lm).simulateLocation(fix);
        FetchLocation_AePSLibrary location = Robolectric.buildActivity(FetchLocation_AePSLibrary.class,
                new Intent(app(), FetchLocation_AePSLibrary.class).putExtra("token", token)).setup().get();
        NSDLMainActivity nsdl = open(location, NSDLMainActivity.class);
        // The latitude arrives as the string "28.6139", so the gate passes coordinates on as text
        // extras.
        assertEquals("28.6139", nsdl.getIntent().getStringExtra("lat"));
        assertEquals(token, nsdl.getIntent().getStringExtra("token"));
        // The gate finishes itself after starting the next screen.
        assertTrue(location.isFinishing());
        return nsdl;
    }

    DashBoard_AePSLibrary dashboard(int tile) throws Exception {
        NSDLMainActivity nsdl = openNsdl();
        // Waits until NSDLMainActivity's bank list holds three entries, so its load is done before
        // a tile is tapped; the dashboard's own list reaches four.
        await(() -> nsdl.BankName.size() == 3);
        nsdl.findViewById(tile).performClick();
        DashBoard_AePSLibrary db = open(nsdl, DashBoard_AePSLibrary.class);
        await(() -> db.BankName.size() == 4);
        return db;
    }

    /** Fills the form; the name comes from the iname lookup of the number. */
    static void fill(Activity screen, String aadhaar, String amount, int device) throws InterruptedException {
        // A null number leaves the field as it is, as after a QR scan; a null amount suits the
        // enquiry and statement services.
        if (aadhaar != null) ((EditText) screen.findViewById(R.id.extaadharno)).setText(aadhaar);
        ((Spinner) screen.findViewById(R.id.bankspinner)).setSelection(1);
        ((EditText) screen.findViewById(R.id.mobile)).setText("9123456780");
        if (amount != null) ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        ((Spinner) screen.findViewById(R.id.selecteddevice)).setSelection(device);
        ((CheckBox) screen.findViewById(R.id.terms)).setChecked(true);
        // Idling lets the change listeners run, including the name lookup, before the caller taps
        // a button.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the button, then plays the capture device. */
    static void capture(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        // The idle makes sure the click's capture request has been started before RdDevice answers
        // the screen with the PID_DATA extra.
        shadowOf(getMainLooper()).idle();
        RdDevice.answer(screen, "PID_DATA", RdDevice.pid("0", ""));
    }

    /** Taps the QR icon and shows the scanner's camera a frame with this Aadhaar QR code. */
    static void scanAadhaarQr(Activity screen, String qr) throws Exception {
        screen.findViewById(R.id.qrscanimg).performClick();
        ShadowActivity.IntentForResult scan;
        // Activities started earlier for a result on this screen are skipped until the scanner's
        // own intent turns up.
        do scan = shadowOf(screen).getNextStartedActivityForResult();
        while (!scan.intent.getComponent().getClassName().equals(AadharScanner_AePSLibrary.class.getName()));
        AadharScanner_AePSLibrary scanner = Robolectric.buildActivity(AadharScanner_AePSLibrary.class, scan.intent).setup().get();
        // Encodes the QR text into a 200 by 200 grid that the scanner decodes as if the camera saw
        // it.
        BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // Pixels are laid out row by row: index i is column i % 200 and row i / 200, so i = 201 is
        // the point (1, 1); set modules are black.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        Bitmap frame = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        // The scanner keeps its GpCodeScanner in a private field, so reflection hands it the
        // frame; the assertion expects onFrame to report true for this frame.
        Field camera = AadharScanner_AePSLibrary.class.getDeclaredField("mCodeScanner");
        camera.setAccessible(true);
        assertTrue(((GpCodeScanner) camera.get(scanner)).onFrame(frame));
        shadowOf(getMainLooper()).idle();
        // The scanner's result code and intent are delivered back to the screen as its activity
        // result, which fills the name and number fields.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Prints on the one paired printer, chosen in the dialog, and shares the screenshot; gives what the printer printed. */
    public static String printAndShare(Activity screen, String printer) {
        // The paired list is reset to this one printer so item 0 of the chooser dialog is always
        // it, and both printed buffers are cleared so the returned text holds only this print.
        AEMScrybeDevice.pairedPrinters.clear();
        AEMScrybeDevice.pairedPrinters.add(printer);
        AEMPrinter.printed.clear();
        CallmentationPrinter.printed.clear();
        // Printing needs the default Bluetooth adapter to be enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen.findViewById(R.id.print).performClick();
        ListView printers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registers a stream at the first image URI so the screenshot saved by the share step
        // lands in png, which must then be non-empty.
        shadowOf(screen.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        screen.findViewById(R.id.share).performClick();
        assertTrue(png.size() > 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent must be ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Printer names starting with MT read CallmentationPrinter's buffer and all others
        // AEMPrinter's; for example, MTP2 goes to Callmentation and BPT3 to AEM.
        return String.join("", printer.startsWith("MT") ? CallmentationPrinter.printed : AEMPrinter.printed);
    }

    JSONObject last(String op) {
        // Scans the records newest first, so the latest record for the operation wins; null means
        // it was never recorded, which the failure tests rely on.
        for (int i = backend.data.records.size() - 1; i >= 0; i--)
            if (backend.data.records.get(i).optString("operation").equals(op)) return backend.data.records.get(i);
        return null;
    }

    @Test
    public void cashWithdrawalAfterMerchantAuthLowersTheCustomersBalance() throws Exception {
        agent2FA("aeps");
        DashBoard_AePSLibrary db = dashboard(R.id.cashwithdrawal);
        // Cash withdrawal shows a merchant capture first; the customer capture button appears only
        // after the merchant capture is answered.
        assertEquals(View.VISIBLE, db.findViewById(R.id.merchantauth).getVisibility());
        fill(db, RAVI, "500", 1);
        await(() -> text(db, R.id.name).equals("Ravi Kumar"));
        capture(db, R.id.merchantauth);
        await(() -> db.findViewById(R.id.customerauth).getVisibility() == View.VISIBLE);
        capture(db, R.id.customerauth);
        TransactionStatus_AePSLibrary status = open(db, TransactionStatus_AePSLibrary.class);
        // 12000 less the 500 withdrawn leaves 11500.00, on the receipt and in backend.data alike.
        assertEquals("11500.00", text(status, R.id.balance));
        assertEquals("30012345678", text(status, R.id.accountno));
        // The agent id row's parent stays hidden when no agent id extra is handed over.
        assertEquals(View.GONE, ((View) status.findViewById(R.id.agentid).getParent()).getVisibility()); // no agent id handed
        String printed = printAndShare(status, "BPT3 (00:11:22:33:44:66)");
        // The printed text is the failure message, so a failed check shows the whole receipt.
        assertTrue(printed, printed.startsWith(" TXN Receipt") && printed.contains("Amount        :500.00") && printed.contains("Customer Mob. :9123456780"));
        assertEquals(11500, backend.data.customers.get(RAVI).balance, 0.001);
        assertEquals(5500, backend.data.members.get("9876543210").balance, 0.001);
        // The withdrawal is recorded as a bank_txn with service type CW.
        assertEquals("CW", last("bank_txn").getString("servicetype"));
        status.findViewById(R.id.done).performClick();
        // Done hands the status back as the value extra, and the dashboard finishes because the
        // result was forwarded through it.
        assertEquals("Transaction Successful", shadowOf(status).getResultIntent().getStringExtra("value"));
        assertTrue(db.isFinishing());
    }

    @Test
    public void balanceEnquiryReadsTheBalance() throws Exception {
        agent2FA("aeps");
        DashBoard_AePSLibrary db = dashboard(R.id.balanceenquiry);
        fill(db, MEENA, null, 1);
        capture(db, R.id.proceed);
        TransactionStatus_AePSLibrary status = open(db, TransactionStatus_AePSLibrary.class);
        // A balance enquiry reads 800.00 and changes no balance.
        assertEquals("800.00", text(status, R.id.balance));
        assertEquals("BE", last("bank_txn").getString("servicetype"));
        assertEquals(800, backend.data.customers.get(MEENA).balance, 0.001);
    }

    @Test
    public void miniStatementListsTheCustomersEntries() throws Exception {
        agent2FA("aeps");
        Data.Customer ravi = backend.data.customers.get(RAVI);
        // An entry added before the screens open must come back as the first statement row.
        ravi.entries.add(new JSONObject().put("date", "01/12/2026").put("narration", "ATM WDL").put("txnType", "D").put("amount", "700.00"));
        DashBoard_AePSLibrary db = dashboard(R.id.ministatement);
        fill(db, RAVI, null, 1);
        capture(db, R.id.proceed);
        MiniStatementList_AePSLibrary list = open(db, MiniStatementList_AePSLibrary.class);
        ListView rows = list.findViewById(R.id.list_beneficiary);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("ATM WDL", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals("D", ((TextView) row.findViewById(R.id.crordr)).getText().toString());
        // The available balance stays 12000.00 because this test makes no withdrawal.
        assertEquals("12000.00", text(list, R.id.availablebal));
        // An MT printer name routes the print to CallmentationPrinter.
        String printed = printAndShare(list, "MTP2 (00:11:22:33:44:55)");
        assertTrue(printed, printed.contains("Narration : ATM WDL"));
        list.findViewById(R.id.backnew).performClick();
        assertEquals("Mini Statement Success", shadowOf(list).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void aadhaarPayNeedsAnAgentAuthAndPaysFromTheAccount() throws Exception {
        agent2FA("ap");
        DashBoard_AePSLibrary db = dashboard(R.id.aadharpay);
        // The QR's uid and name fill the form, so fill below passes null to keep the scanned
        // number.
        scanAadhaarQr(db, "<PrintLetterBarcodeData uid=\"" + MEENA + "\" name=\"Meena Devi\" gender=\"F\" yob=\"1980\"/>");
        assertEquals("Meena Devi", text(db, R.id.name));
        // The field shows the number grouped with dashes, hence the replace.
        assertEquals(MEENA, text(db, R.id.extaadharno).replace("-", ""));
        fill(db, null, "300", 1);
        capture(db, R.id.merchantauth);
        await(() -> db.findViewById(R.id.customerauth).getVisibility() == View.VISIBLE);
        // After the merchant capture, a txnfa_2023 record carries the service code ap that was
        // used for the 2FA.
        assertEquals("ap", last("txnfa_2023").getString("service"));
        capture(db, R.id.customerauth);
        open(db, TransactionStatus_AePSLibrary.class);
        // 800 less the 300 paid leaves 500, and the bank_txn service type is MT.
        assertEquals(500, backend.data.customers.get(MEENA).balance, 0.001);
        assertEquals("MT", last("bank_txn").getString("servicetype"));
    }

    @Test
    public void agentDaily2FAOpensOnTheDashboardAndIsRecorded() throws Exception {
        // No agent2FA call here, so the daily 2FA sheet opens on NSDLMainActivity by itself.
        NSDLMainActivity nsdl = openNsdl();
        // Testing for the device spinner means only the 2FA sheet satisfies the wait, not some
        // other dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.selecteddevicebottom) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The agent's number is shown masked, with the first two and last four digits visible.
        assertTrue(((TextView) sheet.findViewById(R.id.aadhardisplay)).getText().toString().contains("45XX-XXXX-2341"));
        ((Spinner) sheet.findViewById(R.id.selecteddevicebottom)).setSelection(1);
        ((CheckBox) sheet.findViewById(R.id.terms)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        sheet.findViewById(R.id.buttonOk).performClick();
        shadowOf(getMainLooper()).idle();
        RdDevice.answer(nsdl, "PID_DATA", RdDevice.pid("0", ""));
        // Both the record and the success toast must be present; the toast text is trimmed before
        // it is compared.
        await(() -> last("2FA_2023") != null && "2FA authentication done successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
        assertEquals("aeps", last("2FA_2023").getString("service"));
        // With the 2FA done, the cash withdrawal tile opens the dashboard.
        nsdl.findViewById(R.id.cashwithdrawal).performClick();
        open(nsdl, DashBoard_AePSLibrary.class);
    }

    @Test
    public void irisDashboardSendsAnIrisCapture() throws Exception {
        agent2FA("aeps");
        NSDLMainActivity nsdl = openNsdl();
        // The IRIS dashboard is built from NSDLMainActivity's intent, with MT "1" and
        // ministateSelect "balanceenq" added.
        IRISDashBoard_AePSLibrary iris = Robolectric.buildActivity(IRISDashBoard_AePSLibrary.class, new Intent(nsdl.getIntent())
                .setClass(app(), IRISDashBoard_AePSLibrary.class).putExtra("MT", "1").putExtra("ministateSelect", "balanceenq")).setup().get();
        await(() -> iris.BankName.size() == 4);
        fill(iris, RAVI, null, 1);
        capture(iris, R.id.proceed);
        TransactionStatus_AePSLibrary status = open(iris, TransactionStatus_AePSLibrary.class);
        // The receipt is told the mode IRIS, and the request carries isiris "1", unlike the "2"
        // sent with the 2FA.
        assertEquals("IRIS", status.getIntent().getStringExtra("SelectedMode"));
        assertEquals("1", last("bank_txn").getString("isiris"));
        assertEquals("BE", last("bank_txn").getString("servicetype"));
    }

    @Test
    public void aWrongAadhaarNumberStartsNoCapture() throws Exception {
        agent2FA("aeps");
        DashBoard_AePSLibrary db = dashboard(R.id.balanceenquiry);
        // The last digit is changed, so the Verhoeff check fails.
        fill(db, "234567890125", null, 1);
        db.findViewById(R.id.proceed).performClick();
        assertEquals("Please Enter Valid Aadhaar No.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(db).getNextStartedActivityForResult()) != null) assertTrue(started.requestCode < 0);
        // No bank_txn record means the request never reached the backend.
        assertEquals(null, last("bank_txn"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceFailsAndAsksForTheMerchantAgain() throws Exception {
        agent2FA("aeps");
        DashBoard_AePSLibrary db = dashboard(R.id.cashwithdrawal);
        // 900 is more than Meena's 800.
        fill(db, MEENA, "900", 1);
        capture(db, R.id.merchantauth);
        await(() -> db.findViewById(R.id.customerauth).getVisibility() == View.VISIBLE);
        capture(db, R.id.customerauth);
        // After the failed customer capture, the merchant capture is offered again and the message
        // dialog shows the backend's reason.
        await(() -> db.findViewById(R.id.merchantauth).getVisibility() == View.VISIBLE);
        assertEquals("Insufficient Balance", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // Balance and records are left unchanged.
        assertEquals(800, backend.data.customers.get(MEENA).balance, 0.001);
        assertEquals(null, last("bank_txn"));
    }

    @Test
    public void withLocationOffTheCallerIsToldAndNothingOpens() throws Exception {
        // Location services are off and no fix is simulated.
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(false);
        FetchLocation_AePSLibrary location = Robolectric.buildActivity(FetchLocation_AePSLibrary.class,
                new Intent(app(), FetchLocation_AePSLibrary.class).putExtra("token", token)).setup().get();
        // The gate ends with its reason as the value extra and starts no screen.
        assertEquals("Please Turn On Location", shadowOf(location).getResultIntent().getStringExtra("value"));
        assertEquals(null, shadowOf(location).getNextStartedActivity());
    }
}
