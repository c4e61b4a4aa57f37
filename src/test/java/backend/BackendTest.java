package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.TorriRo.Login;
import com.TorriRo.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
