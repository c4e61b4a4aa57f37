/*
 * Drives the member's own eKYC under Robolectric against the test backend. captureWith signs in
 * and grants the permissions the screens ask for. It then builds the FetchLocation_eKYC intent
 * from a live Ekyc_GetData reply, simulates a GPS fix and follows the started intents into
 * DashBoard_eKYC and AadharScan_eKYC, where the Mantra capture is answered with a given PID block.
 * The success test goes on into Confirmation_eKYC, submits, and checks the result, the backend
 * record and the session flag after a fresh sign-in; the error test checks that nothing moves on.
 * waitStarted and next read the activity's started-intent queue, which each read consumes.
 */
package com.studio.eKYC;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorriRo.GetResponce;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendTest;
import backend.Data;

/** The member's own eKYC, from Dashboard's Ekyc_GetData through the location, the capture and the submit. */
@RunWith(RobolectricTestRunner.class)
public class EkycTest extends BackendTest {
    /**
     * The backend member signIn returned inside captureWith; the tests read its ekyc flag once the
     * flow has run, so captureWith must be called first.
     */
    private Data.Member member;

    @Test
    public void goodFingerprintCompletesTheMembersEkyc() throws Exception {
        // errCode "0" is the good-capture case, so the scan screen goes on to the confirmation.
        AadharScan_eKYC scan = captureWith(RdDevice.pid("0", ""));
        Intent confirmIntent = waitStarted(scan, Confirmation_eKYC.class);
        Confirmation_eKYC confirm = Robolectric.buildActivity(Confirmation_eKYC.class, confirmIntent).setup().get();
        // The Aadhaar shown comes from the backend's Ekyc_GetData row, carried through every
        // screen's extras.
        assertTrue(((TextView) confirm.findViewById(R.id.confirmdetails)).getText().toString().contains("Aadhaar : 456789012341"));

        confirm.findViewById(R.id.confirmsubmit).performClick();
        // The submit reply arrives asynchronously, so each round sleeps 100 ms and then idles the
        // main looper; after 100 rounds (about 10 s) the loop stops and the asserts below report
        // the failure.
        for (int i = 0; i < 100 && !confirm.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getStringExtra("value").toLowerCase().contains("complete"));
        // A completed submit also finishes the dashboard through its static activity reference,
        // not just the confirmation screen.
        assertTrue(DashBoard_eKYC.fa.isFinishing());
        assertTrue(member.ekyc);
        // The submit is expected to be the latest record the backend stored.
        JSONObject record = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("ekyc_submit", record.getString("operation"));
        assertEquals("456789012341", record.getString("aadhar"));
        assertEquals("Mantra", record.getString("device"));
        // A fresh sign-in reads the member's state again; a completed eKYC must come back as ipe
        // "1".
        signIn();
        assertEquals("1", app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).getString("ipe", ""));
    }

    @Test
    public void captureErrorIsShownAndNothingIsSent() throws Exception {
        // A non-zero errCode is shown as "Error: " followed by errInfo, here "Error: Capture
        // Timeout".
        AadharScan_eKYC scan = captureWith(RdDevice.pid("710", "Capture Timeout"));
        assertEquals("Error: Capture Timeout", ShadowToast.getTextOfLatestToast());
        // next drains the started queue; null means no confirmation was started after the failed
        // capture.
        assertNull(next(scan, Confirmation_eKYC.class));
        assertFalse(scan.isFinishing());
        assertFalse(member.ekyc);
    }

    /** Dashboard's eKYC banner: Ekyc_GetData, the location fix, the eKYC request, then a Mantra capture answered with pid. */
    private AadharScan_eKYC captureWith(String pid) throws Exception {
        member = signIn();
        Application app = (Application) app();
        // Granting these up front keeps every screen in the flow from stopping at a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider must be on before FetchLocation_eKYC is built, or it has
        // no provider to wait on.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        FetchLocation_eKYC fetch = Robolectric.buildActivity(FetchLocation_eKYC.class, dashboardIntent()).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        // The simulated fix is what lets the gate start the dashboard, passing the latitude as the
        // string "26.9124".
        shadowOf(locationManager).simulateLocation(fix);
        Intent dashIntent = waitStarted(fetch, DashBoard_eKYC.class);
        assertEquals("26.9124", dashIntent.getStringExtra("lat"));

        DashBoard_eKYC dash = Robolectric.buildActivity(DashBoard_eKYC.class, dashIntent).setup().get();
        dash.findViewById(R.id.ekycproceed).performClick();
        Intent scanIntent = waitStarted(dash, AadharScan_eKYC.class);

        // The RD app is installed before the scan screen is built, so its device lookup can find
        // the Mantra service.
        RdDevice.install("com.mantra.rdservice");
        AadharScan_eKYC scan = Robolectric.buildActivity(AadharScan_eKYC.class, scanIntent).setup().get();
        ((Spinner) scan.findViewById(R.id.selecteddevice)).setSelection(1);
        ((CheckBox) scan.findViewById(R.id.terms)).setChecked(true);
        // Idling lets the spinner and checkbox listeners run before Verify checks them.
        shadowOf(getMainLooper()).idle();
        scan.findViewById(R.id.btn_verify).performClick();
        // Answers the capture request Verify started, with the PID under the PID_DATA extra.
        RdDevice.answer(scan, "PID_DATA", pid);
        shadowOf(getMainLooper()).idle();
        return scan;
    }

    /** Ekyc_GetData as Dashboard.callWebServiceSDk sends it, and the 14 extras as callsdknow puts them. */
    private Intent dashboardIntent() throws Exception {
        Context ctx = app();
        android.content.SharedPreferences s = ctx.getSharedPreferences(ctx.getString(R.string.sharedlogin), 0);
        // Sends the same Ekyc_GetData request as the dashboard, using the session's mcode, device
        // id and device IP, and blocks for the reply.
        String reply = new GetResponce(ctx, new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(ctx.getString(R.string.kyc_domain_name), "Ekyc_GetData", s.getString("mcode", ""),
                        s.getString("devid", ""), s.getString("devip", "")))).execute().get();
        JSONObject row = new JSONObject(reply).getJSONArray("Ekyc_GetData").getJSONObject(0);
        Intent intent = new Intent(ctx, FetchLocation_eKYC.class);
        // Extra names and reply fields pair by index and differ in places: the "city" extra takes
        // District, "lockkyc" takes Locak_Kyc and "token" takes Token. optString turns a missing
        // field into "".
        String[] names = {"aadhar", "pan", "state", "Name", "Mobile", "Address", "zip", "city", "lockkyc", "token", "stateid", "bankaccountnumber", "ifsccode", "email"};
        String[] fields = {"aadhar", "pan", "state", "Name", "Mobile", "Address", "zip", "District", "Locak_Kyc", "Token", "stateid", "bankaccountnumber", "ifsccode", "email"};
        for (int i = 0; i < names.length; i++) intent.putExtra(names[i], row.optString(fields[i]));
        return intent;
    }

    /**
     * Polls up to 100 times, idling the looper and sleeping 100 ms between tries, so the wait
     * gives up after about 10 seconds.
     */
    private static Intent waitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent started = next(activity, screen);
            if (started != null) return started;
            Thread.sleep(100);
        }
        fail(screen.getSimpleName() + " not started");
        // fail always throws, so this line only satisfies the return type.
        return null;
    }

    /** The next activity this one started that is the given screen; earlier ones (device requests) are passed over. */
    private static Intent next(Activity activity, Class<?> screen) {
        // Each call removes an intent from the shadow's queue, so intents passed over here, such
        // as RD capture requests, cannot be read again.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) return started;
        }
        return null;
    }
}
