package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.TorriRo.Login;
import com.TorriRo.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Base of the tests that talk to the backend stand-in: starts it in-process for each test. */
public abstract class BackendTest {
    protected static final String DEVICE = "robolectric-device";
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // another build on this machine may hold the port for a moment: wait for it
        for (long end = System.currentTimeMillis() + 60000; backend == null; Thread.sleep(200)) {
            try {
                backend = Backend.start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seeded retailer in on this device through the Login screen, which keeps the session in the prefs the app reads. */
    protected Data.Member signIn() throws Exception {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userid)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("retailer123");
        login.findViewById(R.id.login).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(login).getNextStartedActivity(); // the Dashboard Login opened; tests start their screens as it would
        return backend.data.members.get("9876543210");
    }

    /** Polls up to 15 s, idling the main looper each step, until done holds (asked once a step: done may take a value); then idles once more. Public: StartLogin uses it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (long end = System.currentTimeMillis() + 15000; !ok && System.currentTimeMillis() < end; ok = done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", ok);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().trim();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
