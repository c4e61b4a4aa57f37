/*
 * Exercises the Fino AePS flows under Robolectric against the test backend. setUp signs in, grants
 * permissions, saves Mantra as the preferred device and installs its RD service. openFino builds
 * the location gate from a live fino_getdata reply and opens the FinoMainDashboard it starts.
 * next, proceed, capture and captureInSheet then walk through later screens, with every capture
 * answered by the good PID. merchantAuthenticated sends the registration and the daily 2FA
 * directly, so tests can start past them. The asserts read screen text, toasts, result intents and
 * the backend's records, customers and members.
 */
package com.studio.eKYC.FinoAEPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.studio.eKYC.AePSLibrary.AePSLibraryTest;
import com.studio.eKYC.R;
import com.studio.eKYC.RdDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class FinoAePSTest extends BackendTest {
    /**
     * The good-capture PID block; every capture in these tests answers with it.
     */
    static final String PID = RdDevice.pid("0", "");

    @Before
    public void setUp() throws Exception {
        signIn();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE);
        // The saved device name is what the capture sheet preselects, and it matches the RD
        // package installed next.
        app().getSharedPreferences("ekycLoginDevice", 0).edit().putString("selectedPreDevice", "Mantra Device").commit();
        RdDevice.install("com.mantra.rdservice");
    }

    /** Dashboard's fino_getdata request, with the signed-in session. */
    JSONObject finoGetdata() throws Exception {
        Context ctx = app();
        // The request uses the signed-in session's mcode, so setUp must have run.
        String mcode = ctx.getSharedPreferences(ctx.getString(com.TorriRo.R.string.sharedlogin), 0).getString("mcode", "");
        String reply = new GetResponce(ctx, new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(ctx.getString(com.TorriRo.R.string.domain_name_CF), "fino_getdata", mcode, DEVICE, "127.0.0.1"))).execute().get();
        // Only the first row of the reply is used.
        return new JSONObject(reply).getJSONArray("fino_getdata").getJSONObject(0);
    }

    /**
     * Dashboard's finoaeps tile: the gate with token, MT, ministateSelect and the logo, which hands on to
     * FinoMainDashboard at the location fix.
     */
    FinoMainDashboard openFino() throws Exception {
        JSONObject json = finoGetdata();
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        // Compressing a 4x4 ARGB bitmap to PNG gives small but valid image bytes for the "logo"
        // extra.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, logo);
        Intent intent = new Intent(app(), FetchLocation_FinoAePS.class).putExtra("token", json.getString("Token"))
                .putExtra("MT", json.getString("MT")).putExtra("ministateSelect", "balanceenq").putExtra("logo", logo.toByteArray());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the gate is built, so the simulated fix below reaches
        // it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity gate = Robolectric.buildActivity(FetchLocation_FinoAePS.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        shadowOf(lm).simulateLocation(fix);
        // Waits for the first Fino-package screen the gate starts and builds it; the cast expects
        // the main dashboard.
        return (FinoMainDashboard) next(gate);
    }

    /** Opens FinoMainDashboard once the merchant's status has come (txn_2fa_status is always sent). */
    FinoMainDashboard openFinoReady() throws Exception {
        FinoMainDashboard main = openFino();
        // isTxn2fa fills only once the merchant-status reply has been handled, so an empty value
        // means the dashboard isn't ready.
        waitFor(() -> !main.isTxn2fa.isEmpty());
        return main;
    }

    /** The merchant's device registration and today's 2FA, as FinoMainDashboard sends them. */
    void merchantAuthenticated() throws Exception {
        String token = finoGetdata().getString("Token");
        // Registration is sent before the daily 2FA, each with the Token, service "aeps", the good
        // PID and isiris "2", blocking on every reply.
        for (String action : new String[]{"2FA_reg_2023", "2FA_2023"})
            new GetResponce(app(), new ArrayList<>(Arrays.asList("url", "action", "Token", "service", "pidData", "isiris")),
                    new ArrayList<>(Arrays.asList(app().getString(R.string.fino_domain_library), action, token, "aeps", PID, "2"))).execute().get();
    }

    /** The RD device answers the capture the screen started last. */
    static void capture(Activity screen) {
        // Takes the request started most recently for a result and answers it with RESULT_OK.
        RdDevice.answer(screen, "PID_DATA", PID);
    }

    /** Fills the customer part of a Fino AePS form, presses Proceed and lets the RD device answer. */
    static void proceed(Activity form, String aadhaar, String amount) throws Exception {
        // The bank list loads asynchronously; until it holds more than one entry, selecting
        // position 1 would not pick a bank.
        waitFor(() -> ((Spinner) form.findViewById(R.id.bankspinner)).getCount() > 1);
        ((TextView) form.findViewById(R.id.extaadharno)).setText(aadhaar);
        ((Spinner) form.findViewById(R.id.bankspinner)).setSelection(1);
        ((TextView) form.findViewById(R.id.mobile)).setText("9123456780");
        // Forms without a cash amount, such as balance enquiry and mini statement, are called with
        // null.
        if (amount != null) ((TextView) form.findViewById(R.id.amount)).setText(amount);
        ((CheckBox) form.findViewById(R.id.terms)).setChecked(true);
        // Idling lets the field and checkbox listeners run before Proceed validates the form.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.proceed).performClick();
        // Proceed starts the device capture, so it must be answered right after the click.
        capture(form);
    }

    /** Waits for the Fino screen the activity starts next (past capture requests and screens of other tests) and opens it. */
    static Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] fino = {null};
        waitFor(() -> {
            // Drains the queue until an intent whose class lies in this test's package turns up;
            // everything before it, such as capture requests, is dropped.
            for (Intent i; fino[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith(FinoAePSTest.class.getPackage().getName())) fino[0] = i;
            return fino[0] != null;
        });
        // Loads the started screen's class by name and builds it with the very intent that started
        // it.
        return Robolectric.buildActivity(Class.forName(fino[0].getComponent().getClassName()).asSubclass(Activity.class), fino[0]).setup().get();
    }

    boolean recorded(String operation) {
        // True if any stored record has this operation, wherever it sits in the list.
        return backend.data.records.stream().anyMatch(r -> r.optString("operation").equals(operation));
    }

    JSONObject lastRecord() {
        // Assumes at least one record exists; an empty list throws here.
        return backend.data.records.get(backend.data.records.size() - 1);
    }

    /** Ticks the terms in the sheet shown last, presses OK (the saved device is preselected) and lets the RD device answer. */
    void captureInSheet(Activity screen) throws Exception {
        // the progress dialog may show last while the status request runs: wait for the sheet itself
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.terms) != null);
        // Read after the wait, so this is the sheet that carries the terms box.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.terms)).setChecked(true);
        // OK starts the capture on the saved device, which capture then answers.
        sheet.findViewById(R.id.buttonOk).performClick();
        capture(screen);
    }

    /** Verifies the merchant for a withdrawal and opens the withdrawal form the verification starts. */
    Activity verifiedWithdrawal() throws Exception {
        // Authenticating first keeps the dashboard from opening on the registration sheet.
        merchantAuthenticated();
        FinoMainDashboard main = openFinoReady();
        // Cash withdrawal opens merchant verification first, not the form.
        main.findViewById(R.id.cashwithdrawal).performClick();
        Activity verification = next(main);
        assertEquals(FinoMerchantVerification.class, verification.getClass());
        ((CheckBox) verification.findViewById(R.id.terms)).setChecked(true);
        verification.findViewById(R.id.verify).performClick();
        capture(verification);
        Activity withdrawal = next(verification);
        assertEquals(FinoCashWithdrawal.class, withdrawal.getClass());
        return withdrawal;
    }

    @Test
    public void merchantRegistersThenPassesDaily2FA() throws Exception {
        // Without merchantAuthenticated, the first sheet is device registration.
        Activity main = openFino();
        assertEquals("28.61", main.getIntent().getStringExtra("lat"));
        captureInSheet(main);
        // The toast text starts with a space, so the match is exact.
        waitFor(() -> " Merchant Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded("2FA_reg_2023"));

        // A second open finds the merchant registered, so the sheet now runs the daily 2FA, and
        // success starts FinoAEPSDashboard with the fetched Aadhaar.
        Activity again = openFino();
        captureInSheet(again);
        Intent form = next(again).getIntent();
        assertEquals(FinoAEPSDashboard.class.getName(), form.getComponent().getClassName());
        assertEquals("456789012341", form.getStringExtra("aadharfetched"));
        assertTrue(recorded("2FA_2023"));
    }

    @Test
    public void registeringOnTheDashboardSendsTheNextTapTo2FA() throws Exception {
        FinoMainDashboard main = openFino();
        captureInSheet(main);
        waitFor(() -> " Merchant Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After registering on the same dashboard, the next tile tap goes through the 2FA sheet,
        // not straight to a form.
        main.findViewById(R.id.balanceenquiry).performClick();
        captureInSheet(main);
        waitFor(() -> recorded("2FA_2023"));
        assertEquals(FinoAEPSDashboard.class, next(main).getClass());
    }

    @Test
    public void withdrawalNeedsMerchantVerificationAndUsesItsSessionOnce() throws Exception {
        Activity withdrawal = verifiedWithdrawal();
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.remaintimelinear).getVisibility());
        // After one second the countdown must read as mm:ss with minutes 00 to 03, so the session
        // lasts under four minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(withdrawal, R.id.timercount).matches("0[0-3]:[0-5][0-9]"));

        proceed(withdrawal, "234567890124", "500");
        Activity receipt = next(withdrawal);
        assertEquals(FinoCashWithdrawStatus.class, receipt.getClass());
        // The customer's 12000 less the 500 withdrawn shows as 11500.00 on the receipt.
        assertEquals("11500.00", text(receipt, R.id.balance));
        assertEquals(5500, backend.data.members.get("9876543210").balance, 0.001);

        // A second withdrawal on the same verification is refused: the form finishes with the
        // expiry message, and the customer balance stays at 11500.
        proceed(withdrawal, "234567890124", "500");
        waitFor(withdrawal::isFinishing);
        assertEquals("Merchant Session Expired. Please verify again.", shadowOf(withdrawal).getResultIntent().getStringExtra("value"));
        assertEquals(11500, backend.data.customers.get("234567890124").balance, 0.001);
        receipt.findViewById(R.id.done).performClick();
        assertEquals("Cash Withdrawal Successful", shadowOf(receipt).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void sessionTimerClosesTheWithdrawalWhenItRunsOut() throws Exception {
        Activity withdrawal = verifiedWithdrawal();
        // Four minutes outlasts the countdown checked above, so the timer itself closes the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(withdrawal.isFinishing());
        assertEquals(" Session Expired . Please try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceEnquiryShowsTheCustomersBalance() throws Exception {
        merchantAuthenticated();
        FinoMainDashboard main = openFinoReady();
        // the Aadhaar Pay and Mini Statement tiles, which nothing wires, don't show
        assertEquals(View.GONE, main.findViewById(R.id.aadharpay).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ministatement).getVisibility());
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        // Balance enquiry takes no amount, hence null.
        proceed(form, "234567890124", null);
        Activity receipt = next(form);
        assertEquals(FinoAePSTransactionStatus.class, receipt.getClass());
        assertEquals("12000.00", text(receipt, R.id.balance));
        assertEquals("Response Status : Balance Enquiry Successful", text(receipt, R.id.resstatus));
        assertEquals("30012345678", text(receipt, R.id.accountno));
        // The backend records the service type as "BE" for balance enquiry.
        assertEquals("BE", lastRecord().getString("servicetype"));
        // Prints through the named Bluetooth printer and returns the printed text for the checks
        // below.
        String printed = AePSLibraryTest.printAndShare(receipt, "BPT3 (00:11:22:33:44:66)");
        assertTrue(printed, printed.contains("Balance       :12000.00") && printed.contains("Customer Mob. :9123456780"));
        receipt.findViewById(R.id.done).performClick();
        assertEquals("Balance Enquiry Successful", shadowOf(receipt).getResultIntent().getStringExtra("value"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void miniStatementListsTheCustomersEntries() throws Exception {
        merchantAuthenticated();
        // Adds one credit entry of 800.00 to this customer's statement before the screens load.
        backend.data.customers.get("345678901238").entries.add(new JSONObject().put("date", "01/12/2026")
                .put("narration", "Cash Deposit").put("txnType", "C").put("amount", "800.00"));
        FinoMainDashboard main = openFinoReady();
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        ((RadioButton) form.findViewById(R.id.ministatement)).setChecked(true);
        proceed(form, "345678901238", null);
        Activity statement = next(form);
        assertEquals(FinoMiniStatmentList.class, statement.getClass());
        assertEquals("800.00", text(statement, R.id.availablebal));
        ListView rows = statement.findViewById(R.id.list_beneficiary);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Cash Deposit", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals("C", ((TextView) row.findViewById(R.id.crordr)).getText().toString());
        // A credit row's C is coloured #0AF013.
        assertEquals(android.graphics.Color.parseColor("#0AF013"), ((TextView) row.findViewById(R.id.crordr)).getCurrentTextColor()); // credit
        String printed = AePSLibraryTest.printAndShare(statement, "MTP2 (00:11:22:33:44:55)");
        assertTrue(printed, printed.contains("Narration : Cash Deposit"));
        // The service type recorded is "MS".
        assertEquals("MS", lastRecord().getString("servicetype"));
    }

    @Test
    public void aadhaarPayRefusesMoreThanTheBalanceThenPays() throws Exception {
        merchantAuthenticated();
        // finoMT "2" sends this member's balance-enquiry tile to Aadhaar Pay, which takes an
        // amount.
        backend.data.members.get("9876543210").finoMT = "2";
        FinoMainDashboard main = openFinoReady();
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        // The customer holds 800, so 900 is refused with the insufficient-balance dialog; 300
        // later leaves 500.00.
        proceed(form, "345678901238", "900");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        assertEquals("Insufficient Balance in Customer Account", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        proceed(form, "345678901238", "300");
        Activity receipt = next(form);
        assertEquals("Aadhaar Pay Status", ((AppCompatActivity) receipt).getSupportActionBar().getTitle());
        assertEquals("500.00", text(receipt, R.id.balance));
        assertEquals("MT", lastRecord().getString("servicetype"));
    }

    @Test
    public void aadhaarPayOnlyMemberRegistersForAadhaarPay() throws Exception {
        // With finoMT "2" and no prior registration, the form's sheet registers the merchant with
        // service "ap".
        backend.data.members.get("9876543210").finoMT = "2";
        JSONObject json = finoGetdata();
        // The form is built directly, with fixed lat/lon and an empty logo, skipping the gate and
        // the main dashboard.
        Activity form = Robolectric.buildActivity(FinoAEPSDashboard.class, new Intent(app(), FinoAEPSDashboard.class)
                .putExtra("token", json.getString("Token")).putExtra("MT", json.getString("MT")).putExtra("lat", "28.61").putExtra("lon", "77.21")
                .putExtra("ministateSelect", "balanceenq").putExtra("logo", new byte[0])).setup().get();
        captureInSheet(form);
        waitFor(() -> recorded("2FA_reg_2023"));
        assertEquals("ap", lastRecord().getString("service"));
    }
}
