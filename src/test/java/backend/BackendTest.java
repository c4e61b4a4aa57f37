package backend;

import android.content.Context;
import android.content.SharedPreferences;

import com.TorriRo.GetResponce;
import com.TorriRo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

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

    /** Signs the seeded retailer in on this device and keeps the session in the prefs the app reads. */
    protected Data.Member signIn() throws Exception {
        Context ctx = app();
        String reply = new GetResponce(ctx,
                new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "userid", "password", "deviceid", "loginip")),
                new ArrayList<>(Arrays.asList(ctx.getString(R.string.domain_name), "login", "9876543210", "retailer123", DEVICE, "127.0.0.1")))
                .execute().get();
        JSONObject row = new JSONObject(reply).getJSONArray("login").getJSONObject(0);
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(ctx.getString(R.string.sharedlogin), 0).edit();
        for (String key : new String[]{"mcode", "dmr", "rc", "tr", "ap", "ipe", "ipe_kyc", "apbAePS"}) prefs.putString(key, row.getString(key));
        prefs.putString("devid", DEVICE).putString("devip", "127.0.0.1")
                .putString("memberid", row.getString("Memberid")).putString("membername", row.getString("MemberName"))
                .putString("membertype", row.getString("MemberType")).putString("bal", row.getString("Balance"))
                .putString("mob", row.getString("Mobile")).putString("info", reply)
                .putString("news", row.getJSONArray("News").toString()).putString("lastseen", row.getJSONArray("LastSeen").toString())
                .putString("userid", "9876543210").putString("logged", "logged").commit();
        return backend.data.members.get("9876543210");
    }
}
