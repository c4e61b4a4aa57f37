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
        Context ctx = app();
        android.content.SharedPreferences prefs = ctx.getSharedPreferences(ctx.getString(com.TorriRo.R.string.sharedlogin), 0);
        String reply = new GetResponce(ctx, new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(ctx.getString(com.TorriRo.R.string.domain_name_CF), "fino_getdata", prefs.getString("mcode", ""), DEVICE, "127.0.0.1"))).execute().get();
        JSONObject json = new JSONObject(reply).getJSONArray("fino_getdata").getJSONObject(0);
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
}
