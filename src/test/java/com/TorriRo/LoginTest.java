/*
 * Covers the sign-in screen and what follows it against the test backend: a good password opens
 * the Dashboard and stores the member's mcode, a wrong one leaves the screen and preferences
 * untouched, the drawer's logout clears the session, and the drawer's change password updates the
 * backend member. signInOn is shared with other tests and returns whichever started intent
 * appears, or null if only a toast does. prefs() reads the same preferences file the app writes
 * its session to.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import backend.BackendTest;
import backend.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: sign-in, the Dashboard with the member's data, sign-out and change password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTest {

    /**
     * Always types the fixed user id 9876543210, so only the password varies between callers.
     */
    static Intent signInOn(Login login, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.userid)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((Button) login.findViewById(R.id.login)).performClick();
        // A one-element array lets the lambda both poll for the intent and hand it back, since a
        // lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored the moment it is
        // seen; the toast branch ends the wait for a failed sign-in, leaving null.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    /**
     * Mode 0 is MODE_PRIVATE; the file name comes from the same string resource the app uses.
     */
    private SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.sharedlogin), 0);
    }

    @Test
    public void signInOpensDashboardWithTheMembersData() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Intent next = signInOn(login, "retailer123");

        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        Data.Member member = backend.data.members.get("9876543210");
        assertEquals(member.mcode, prefs().getString("mcode", ""));
        // The balance is changed after sign-in and before the Dashboard is built, so seeing 4321
        // proves the Dashboard fetches the balance itself.
        member.balance = 4321;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        TextView mybal = dashboard.findViewById(R.id.mybal);
        // The balance arrives asynchronously; 4321 is shown with two decimals as "₹ 4321.00".
        waitFor(() -> mybal.getText().toString().contains("4321.00"));
        assertEquals("Asha Stores", ((TextView) dashboard.findViewById(R.id.membername)).getText().toString());
        assertEquals("RT1001", ((TextView) dashboard.findViewById(R.id.memberid)).getText().toString());
        assertEquals("₹ 4321.00", mybal.getText().toString());
        assertEquals("Welcome : Services are open", ((TextView) dashboard.findViewById(R.id.news)).getText().toString());
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        assertEquals("asha.stores@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.email_profiledrower)).getText().toString());
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreen() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Null means no activity was started and only the error toast ended the wait.
        assertNull(signInOn(login, "wrong"));
        assertEquals(" Invalid User Id or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The empty default shows the mcode was never written.
        assertEquals("", prefs().getString("mcode", ""));
    }

    @Test
    public void signOutDropsTheSessionAndOpensLogin() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // contains() being false shows the key was removed, not just blanked.
        assertFalse(prefs().contains("mcode"));
    }

    @Test
    public void changePasswordFromTheDrawer() throws Exception {
        Data.Member member = signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_changepassword, 0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.old_pass)).setText("retailer123");
        ((EditText) screen.findViewById(R.id.new_pass)).setText("newpass456");
        ((EditText) screen.findViewById(R.id.re_pass)).setText("newpass456");
        screen.findViewById(R.id.change).performClick();
        // Finishing the screen is the sign that the backend accepted the change.
        waitFor(screen::isFinishing);

        // The backend member object itself holds the new password.
        assertEquals("newpass456", member.password);
        assertEquals(" Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // A fresh sign-in with the new password has to reach the Dashboard.
        assertEquals(Dashboard.class.getName(), signInOn(login, "newpass456").getComponent().getClassName());
    }
}
