/*
 * Drives the aadharpay tile twice under Robolectric with fine location granted and a simulated GPS
 * fix. The first click has to pass through FetchLocationaadharPay, which starts AadharPayMain with
 * the latitude as a string extra. The second click on the same Dashboard must go straight to
 * AadharPayMain carrying the longitude, so the fix taken by the gate is reused instead of gating
 * again.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.TorriRo.AadharPay.AadharPayMain;
import com.TorriRo.AadharPay.FetchLocationaadharPay;

import backend.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A location gate hands its fix on, and the Dashboard reuses that fix the same day. */
@RunWith(RobolectricTestRunner.class)
public class LocationGateTest extends BackendTest {

    @Test
    public void theGateHandsOnItsFixAndTheDashboardReusesItToday() throws Exception {
        signIn();
        // The permission is granted before any screen is built so the gate's permission check
        // passes when its lifecycle runs.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(88.3);
        // The shadow location manager keeps this fix as the GPS provider's location, so the gate
        // has a fix without any real hardware.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

        dashboard.findViewById(R.id.aadharpay).performClick();
        Intent gate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FetchLocationaadharPay.class.getName(), gate.getComponent().getClassName());
        // setup() runs the gate through resume, which is where it is expected to read the fix and
        // start AadharPayMain.
        FetchLocationaadharPay screen = Robolectric.buildActivity(FetchLocationaadharPay.class, gate).setup().get();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(AadharPayMain.class.getName(), main.getComponent().getClassName());
        // Coordinates travel as strings, so 22.5 arrives as "22.5".
        assertEquals("22.5", main.getStringExtra("lat"));

        // Second click on the same Dashboard: no gate intent is expected this time.
        dashboard.findViewById(R.id.aadharpay).performClick();
        Intent again = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AadharPayMain.class.getName(), again.getComponent().getClassName());
        assertEquals("88.3", again.getStringExtra("lon"));
    }
}
