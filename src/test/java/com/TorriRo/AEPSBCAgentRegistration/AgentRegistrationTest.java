/*
 * Drives the five-step agent registration screen against the in-process test backend. open() sets
 * up the backend, location permission and a location fix, then reaches the screen through the
 * Dashboard tile. Each test fills steps and calls proceed(), which returns the toast a step shows.
 * A null return means the step was accepted. Some tests first seed an earlier application with
 * applicationOnFile(), which changes what the steps prefill, whether they can be edited, and what
 * they send.
 */
package com.TorriRo.AEPSBCAgentRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorriRo.Dashboard;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTest;
import backend.Data;

/** The Airtel AePS agent registration a member who is not yet an agent goes through from the airtelaeps tile. */
@RunWith(RobolectricTestRunner.class)
public class AgentRegistrationTest extends BackendTest {
    /**
     * The screen under test, rebuilt by each open() call; the helpers below all read from it.
     */
    AEPSBCGetLocation host;

    /** Makes the signed-in member no Airtel agent and opens the registration from the Dashboard's tile. */
    void open(Data.Member member) throws Exception {
        // With no agent entry for the member, the tile leads to registration instead of the AePS
        // screens.
        backend.data.airtelAgents.remove(member.memberid);
        // The permission and the simulated fix let the location step pass without a dialog; the
        // latitude 26.9 comes back later as shop_lat.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9);
        fix.setLongitude(75.8);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.airtelaeps).performClick();
        // A one-slot array lets the lambda keep the started intent, since a captured local must
        // stay effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        // The started intent is passed to the screen, so it gets the same extras the tile sent.
        host = Robolectric.buildActivity(AEPSBCGetLocation.class, next[0]).setup().get();
    }

    void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Taps proceed and returns the toast it showed, if any. */
    String proceed() {
        // Clears earlier toasts so a message left by a previous step is not read as this one's.
        ShadowToast.reset();
        host.findViewById(R.id.proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the tap raised no toast, which the tests read as the step being accepted.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the step's state list and picks the state with this code. */
    void pickState(int id, String code) throws Exception {
        Spinner states = host.findViewById(id);
        // Six entries are five state codes plus one more item at position 0, so waiting for that
        // count means the list has loaded.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 6);
        // The code's place in the list plus one gives the position: "RJ" gives 1 and "UP" gives 2.
        // An unknown code gives -1 + 1 = 0.
        states.setSelection(1 + java.util.Arrays.asList("RJ", "UP", "MH", "DL", "BR").indexOf(code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewApplicantFillsTheFiveStepsAndSubmitsTheApplication() throws Exception {
        open(signIn());
        assertEquals("Step 1 of 5: Agent Info", host.getTitle().toString());
        type(R.id.agentpan, "ABCDE1234F");
        type(R.id.firstname, "Asha");
        type(R.id.lastname, "Verma");
        type(R.id.emailid, "asha@example.com");
        type(R.id.aadharno, "234567890123");
        type(R.id.mobileno, "9876543210");
        // The screen rejects this Aadhaar number and accepts the next one, so validation goes
        // beyond the length.
        assertEquals("Please Enter Valid Aadhaar Number", proceed());
        type(R.id.aadharno, "234567890124");
        assertEquals(null, proceed());
        assertEquals("Step 2 of 5: Personal Info", host.getTitle().toString());
        // The first name typed in step 1 shows again in step 2.
        assertEquals("Asha", text(R.id.firstname));
        proceed();

        type(R.id.permanentaddress, "12 Station Road");
        type(R.id.permanentcity, "Jaipur");
        type(R.id.pincode, "302001");
        Spinner states = host.findViewById(R.id.permanentstate);
        // Waits for the states to load, so the missing-state message comes from the empty
        // selection and not from a list that has not loaded yet.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 6);
        assertEquals("Please Select Permanent State", proceed());
        pickState(R.id.permanentstate, "RJ");
        proceed();

        assertEquals("Step 4 of 5: Shop Info", host.getTitle().toString());
        type(R.id.shopname, "Asha Stores");
        type(R.id.shopaddress, "3 Market Lane");
        type(R.id.shopcity, "Jaipur");
        // Step 4 reuses the pincode id; five digits are refused and six are accepted.
        type(R.id.pincode, "30200");
        pickState(R.id.shopstate, "RJ");
        assertEquals("Please Enter Valid PIN / ZIP Code", proceed());
        type(R.id.pincode, "302002");
        proceed();

        // Step 5 refuses to submit until the terms box is checked.
        assertEquals("Please Accept Terms and Conditions .", proceed());
        ((CheckBox) host.findViewById(R.id.checkbox)).setChecked(true);
        proceed();
        waitFor(() -> host.isFinishing());
        // The expected text has a leading space because the screen's toast has one.
        assertEquals(" Agent Registration Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // The last stored record is the one the submit just sent.
        JSONObject application = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("registeragent", application.getString("operation"));
        assertEquals("Asha", application.getString("firstname"));
        assertEquals("RJ", application.getString("permanentstate"));
        assertEquals("302002", application.getString("shopzipcode"));
        assertEquals("26.9", application.getString("shop_lat"));
    }

    @Test
    public void aNewApplicantWithASubdomainEmailReachesStepTwo() throws Exception {
        open(signIn());
        type(R.id.agentpan, "ABCDE1234F");
        type(R.id.firstname, "Asha");
        type(R.id.emailid, "asha@mail.co.in");
        type(R.id.aadharno, "234567890124");
        type(R.id.mobileno, "9876543210");
        // A domain with several dots still passes the email check and reaches step 2.
        assertEquals(null, proceed());
        assertEquals("Step 2 of 5: Personal Info", host.getTitle().toString());
    }

    @Test
    public void aSessionTakenByAnotherDeviceSendsTheRegistrationToLogin() throws Exception {
        Data.Member member = signIn();
        applicationOnFile(member, "Rejected", "Shop PIN does not match the shop address");
        open(member);
        stepOne();
        // Changing the member's device on the backend after step 1 makes the next proceed end the
        // screen and open Login.
        member.deviceid = "another-device";
        proceed();
        waitFor(() -> host.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** An application the member made earlier, as the backend keeps it, in the state the admin left it. */
    void applicationOnFile(Data.Member member, String status, String remark) throws Exception {
        // The shop state UP differs from the permanent state RJ, so the tests can tell which
        // spinner was prefilled from which field.
        JSONObject application = new JSONObject().put("status", status).put("adminRemark", remark).put("firstname", "Asha")
                .put("middlename", "").put("lastname", "Verma").put("shopname", "Asha Stores").put("shopaddress", "3 Market Lane")
                .put("shopzipcode", "302002").put("shopstate", "UP").put("shopcity", "Jaipur").put("permanentaddress", "12 Station Road")
                .put("permanentzip", "302001").put("permanentstate", "RJ").put("permanentcity", "Jaipur").put("shop_lat", "26.9").put("shop_lon", "75.8");
        backend.data.record("registeragent", member, application);
    }

    /** Step 1 holds no PAN or Aadhaar from the application (the backend never gets them): the member types them again. */
    void stepOne() {
        type(R.id.agentpan, "ABCDE1234F");
        type(R.id.aadharno, "234567890124");
        assertEquals(null, proceed());
    }

    @Test
    public void aReturnedApplicationShowsTheRemarkAndIsCorrectedAndSentAgain() throws Exception {
        Data.Member member = signIn();
        applicationOnFile(member, "Rejected", "Shop PIN does not match the shop address");
        open(member);
        // The admin remark of a returned application shows on step 1.
        assertEquals("Shop PIN does not match the shop address", text(R.id.adminnote));
        stepOne();
        // Back from step 2 returns to step 1, not out of the screen.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Step 1 of 5: Agent Info", host.getTitle().toString());
        proceed();
        // A rejected application stays editable.
        assertTrue(host.findViewById(R.id.firstname).isEnabled());
        proceed();
        Spinner states = host.findViewById(R.id.permanentstate);
        // Prefill maps the stored code to the shown name, so "RJ" selects Rajasthan once the list
        // has loaded.
        waitFor(() -> states.getAdapter() != null && "Rajasthan".equals(states.getSelectedItem()));
        proceed();
        Spinner shopStates = host.findViewById(R.id.shopstate);
        waitFor(() -> shopStates.getAdapter() != null && "Uttar Pradesh".equals(shopStates.getSelectedItem()));
        // Step 4 prefills the stored shop PIN, which the test then corrects.
        assertEquals("302002", text(R.id.pincode));
        type(R.id.pincode, "201301");
        proceed();
        ((CheckBox) host.findViewById(R.id.checkbox)).setChecked(true);
        proceed();
        waitFor(() -> host.isFinishing());
        JSONObject again = backend.data.records.get(backend.data.records.size() - 1);
        assertEquals("201301", again.getString("shopzipcode"));
        assertEquals("UP", again.getString("shopstate"));
        // The resent application goes back to Pending with the corrected PIN and the state code
        // that was prefilled.
        assertEquals("Pending", again.getString("status"));
    }

    @Test
    public void anApplicationUnderReviewIsShownReadOnlyWithNoSubmit() throws Exception {
        Data.Member member = signIn();
        applicationOnFile(member, "Pending", "Application Under Review");
        open(member);
        stepOne();
        // A Pending application disables the fields of each step.
        assertFalse(host.findViewById(R.id.firstname).isEnabled());
        proceed();
        Spinner states = host.findViewById(R.id.permanentstate);
        waitFor(() -> states.getAdapter() != null && "Rajasthan".equals(states.getSelectedItem()));
        assertFalse(host.findViewById(R.id.permanentaddress).isEnabled() || states.isEnabled());
        proceed();
        Spinner shopStates = host.findViewById(R.id.shopstate);
        waitFor(() -> shopStates.getAdapter() != null && "Uttar Pradesh".equals(shopStates.getSelectedItem()));
        assertFalse(host.findViewById(R.id.shopname).isEnabled());
        proceed();
        assertEquals("Step 5 of 5: Final Submit", host.getTitle().toString());
        // At step 5 the terms box comes checked, proceed is gone, and the remark shows, so nothing
        // can be sent again.
        assertTrue(((CheckBox) host.findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.GONE, host.findViewById(R.id.proceed).getVisibility());
        assertEquals("Application Under Review", text(R.id.adminnote));
    }
}
