package com.studio.eKYC.FinoAEPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorriRo.GetResponce;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class FinoAePSTest extends BackendTest {
    static final String PID = RdDevice.pid("0", "");

    @Before
    public void setUp() throws Exception {
        signIn();
        shadowOf(app().getPackageManager());
        org.robolectric.Shadows.shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE);
        app().getSharedPreferences("ekycLoginDevice", 0).edit().putString("selectedPreDevice", "Mantra Device").commit();
        RdDevice.install("com.mantra.rdservice");
    }

    /** Dashboard's finoaeps tile: fino_getdata, then the gate with token, MT, ministateSelect and the logo; the gate hands on to FinoMainDashboard. */
    Activity openFino() throws Exception {
        return openFino(null);
    }

    /** The same, with MT as fino_getdata would answer it for a member with Aadhaar Pay only ("2"); null keeps the server's. */
    Activity openFino(String mt) throws Exception {
        JSONObject json = finoGetdata();
        if (mt != null) json.put("MT", mt);
        Context ctx = app();
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, logo);
        Intent intent = new Intent(ctx, FetchLocation_FinoAePS.class).putExtra("token", json.optString("Token")).putExtra("MT", json.optString("MT"))
                .putExtra("ministateSelect", "balanceenq").putExtra("logo", logo.toByteArray());
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity gate = Robolectric.buildActivity(FetchLocation_FinoAePS.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        shadowOf(lm).simulateLocation(fix);
        return next(gate);
    }

    JSONObject finoGetdata() throws Exception {
        Context ctx = app();
        android.content.SharedPreferences prefs = ctx.getSharedPreferences(ctx.getString(com.TorriRo.R.string.sharedlogin), 0);
        String reply = new GetResponce(ctx, new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(ctx.getString(com.TorriRo.R.string.domain_name_CF), "fino_getdata", prefs.getString("mcode", ""), DEVICE, "127.0.0.1"))).execute().get();
        return new JSONObject(reply).getJSONArray("fino_getdata").getJSONObject(0);
    }

    /** The merchant's device registration and today's 2FA, as FinoMainDashboard sends them. */
    void merchantAuthenticated() throws Exception {
        String token = finoGetdata().getString("Token");
        for (String action : new String[]{"2FA_reg_2023", "2FA_2023"})
            new GetResponce(app(), new ArrayList<>(Arrays.asList("url", "action", "Token", "service", "pidData", "isiris")),
                    new ArrayList<>(Arrays.asList(app().getString(R.string.fino_domain_library), action, token, "aeps", PID, "2"))).execute().get();
    }

    /** Fills the customer part of a Fino AePS form and presses Proceed; the RD device answers the capture. */
    static void proceed(Activity form, String aadhaar, String amount) throws Exception {
        waitFor(() -> ((Spinner) form.findViewById(R.id.bankspinner)).getCount() > 1);
        ((TextView) form.findViewById(R.id.extaadharno)).setText(aadhaar);
        ((Spinner) form.findViewById(R.id.bankspinner)).setSelection(1);
        ((TextView) form.findViewById(R.id.mobile)).setText("9123456780");
        if (amount != null) ((TextView) form.findViewById(R.id.amount)).setText(amount);
        ((CheckBox) form.findViewById(R.id.terms)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(form).getNextStartedActivity() != null) ;
        form.findViewById(R.id.proceed).performClick();
        RdDevice.answer(form, "PID_DATA", PID);
        shadowOf(form).getNextStartedActivity();
    }

    /** Waits for the screen the form opens on the server's reply, and opens it. */
    static Activity result(Activity form) throws Exception {
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    JSONObject lastRecord() {
        return backend.data.records.get(backend.data.records.size() - 1);
    }

    /** Opens the screen the activity started last, with the same intent. */
    static Activity next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    boolean recorded(String operation) {
        return backend.data.records.stream().anyMatch(r -> r.optString("operation").equals(operation));
    }

    /** Picks the saved device in the sheet shown last, accepts the terms, presses OK and lets the RD device answer. */
    void captureInSheet(Activity screen) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.terms)).setChecked(true);
        sheet.findViewById(R.id.buttonOk).performClick();
        RdDevice.answer(screen, "PID_DATA", PID);
        shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void merchantRegistersThenPassesDaily2FA() throws Exception {
        Activity main = openFino();
        assertEquals("28.61", main.getIntent().getStringExtra("lat"));
        captureInSheet(main);
        waitFor(() -> recorded("2FA_reg_2023"));
        waitFor(() -> "Merchant Registered Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));

        Activity again = openFino();
        captureInSheet(again);
        waitFor(() -> recorded("2FA_2023"));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent form = shadowOf(again).getNextStartedActivity();
        assertEquals(FinoAEPSDashboard.class.getName(), form.getComponent().getClassName());
        assertEquals("456789012341", form.getStringExtra("aadharfetched"));
    }

    @Test
    public void balanceEnquiryShowsTheCustomersBalance() throws Exception {
        merchantAuthenticated();
        Activity main = openFino();
        waitFor(() -> recorded("fino_getdata"));
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        proceed(form, "234567890124", null);
        Activity receipt = result(form);
        assertEquals(FinoAePSTransactionStatus.class, receipt.getClass());
        assertEquals("₹ 12000.00", text(receipt, R.id.balance));
        assertEquals("Balance Enquiry Successful", text(receipt, R.id.resstatus));
        assertEquals("BE", lastRecord().getString("servicetype"));
    }

    @Test
    public void withdrawalNeedsMerchantVerificationAndEndsWithItsSession() throws Exception {
        merchantAuthenticated();
        Activity main = openFino();
        waitFor(() -> recorded("fino_getdata"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cashwithdrawal).performClick();
        Activity verification = next(main);
        assertEquals(FinoMerchantVerification.class, verification.getClass());
        ((CheckBox) verification.findViewById(R.id.terms)).setChecked(true);
        verification.findViewById(R.id.verify).performClick();
        RdDevice.answer(verification, "PID_DATA", PID);
        shadowOf(verification).getNextStartedActivity();
        Activity withdrawal = result(verification);
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.remaintimelinear).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(text(withdrawal, R.id.timercount).matches("0[0-3]:[0-5][0-9]"));

        proceed(withdrawal, "234567890124", "500");
        Activity receipt = result(withdrawal);
        assertEquals(FinoCashWithdrawStatus.class, receipt.getClass());
        assertEquals("₹ 11500.00", text(receipt, R.id.balance));
        assertEquals(5500, backend.data.members.get("9876543210").balance, 0.001);

        // the session is used up: another withdrawal with it is refused
        proceed(withdrawal, "234567890124", "500");
        waitFor(() -> withdrawal.isFinishing());
        assertEquals("Merchant Session Expired. Please verify again.", shadowOf(withdrawal).getResultIntent().getStringExtra("value"));
        assertEquals(11500, backend.data.customers.get("234567890124").balance, 0.001);
        receipt.findViewById(R.id.done).performClick();
        assertEquals("Cash Withdrawal Successful", shadowOf(receipt).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void sessionTimerClosesTheWithdrawalWhenItRunsOut() throws Exception {
        merchantAuthenticated();
        Activity main = openFino();
        waitFor(() -> recorded("fino_getdata"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cashwithdrawal).performClick();
        Activity verification = next(main);
        ((CheckBox) verification.findViewById(R.id.terms)).setChecked(true);
        verification.findViewById(R.id.verify).performClick();
        RdDevice.answer(verification, "PID_DATA", PID);
        shadowOf(verification).getNextStartedActivity();
        Activity withdrawal = result(verification);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(4));
        assertTrue(withdrawal.isFinishing());
        assertEquals(" Session Expired . Please try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniStatementListsTheCustomersEntries() throws Exception {
        merchantAuthenticated();
        backend.data.customers.get("345678901238").entries.add(new JSONObject().put("date", "01/12/2026").put("narration", "Cash Deposit").put("txnType", "Cr").put("amount", "800.00"));
        Activity main = openFino();
        waitFor(() -> recorded("fino_getdata"));
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        ((android.widget.RadioButton) form.findViewById(R.id.ministatement)).setChecked(true);
        proceed(form, "345678901238", null);
        Activity statement = result(form);
        assertEquals(FinoMiniStatmentList.class, statement.getClass());
        assertEquals("₹ 800.00", text(statement, R.id.availablebal));
        android.widget.ListView list = statement.findViewById(R.id.list_ministatement);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("MS", lastRecord().getString("servicetype"));
    }

    @Test
    public void aadhaarPayTakesTheAmountFromTheCustomer() throws Exception {
        merchantAuthenticated();
        Activity main = openFino("2");
        waitFor(() -> recorded("fino_getdata"));
        main.findViewById(R.id.balanceenquiry).performClick();
        Activity form = next(main);
        proceed(form, "345678901238", "900");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        assertEquals("Insufficient Balance in Customer Account", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        proceed(form, "345678901238", "300");
        Activity receipt = result(form);
        assertEquals("Aadhaar Pay Status", ((androidx.appcompat.app.AppCompatActivity) receipt).getSupportActionBar().getTitle());
        assertEquals("₹ 500.00", text(receipt, R.id.balance));
        assertEquals("MT", lastRecord().getString("servicetype"));
    }
}
