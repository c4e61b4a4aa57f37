package com.studio.eKYC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Plays an RD service app (the fingerprint / iris capture device) for the tests. */
public class RdDevice {

    /** Installs the RD service app of this package, so the screens find it and can start it. */
    public static void install(String pkg) {
        ComponentName capture = new ComponentName(pkg, pkg + ".Capture");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(capture);
        for (String action : new String[]{Intent.ACTION_MAIN, "in.gov.uidai.rdservice.fp.CAPTURE", "in.gov.uidai.rdservice.fp.INFO",
                "in.gov.uidai.rdservice.iris.CAPTURE", "in.gov.uidai.rdservice.iris.INFO"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(capture, filter);
        }
    }

    /** A PID block as an RD service returns it: errCode "0" is a good capture. */
    public static String pid(String errCode, String errInfo) {
        return "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"" + errInfo + "\" fCount=\"1\" fType=\"2\" nmPoints=\"40\" qScore=\"70\"/>"
                + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD\" rdsVer=\"1.0\" mi=\"T1\" mc=\"MC\" dc=\"DC\"><additional_info>"
                + "<Param name=\"srno\" value=\"SR123456\"/></additional_info></DeviceInfo>"
                + "<Skey ci=\"20250101\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";
    }

    /** The device info an INFO request returns. */
    public static String deviceInfo() {
        return "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD\" rdsVer=\"1.0\" mi=\"T1\" mc=\"MC\" dc=\"DC\"><additional_info>"
                + "<Param name=\"srno\" value=\"SR123456\"/></additional_info></DeviceInfo>";
    }

    /** Answers the capture or info request the activity started last, as the device would. */
    public static Intent answer(Activity activity, String extra, String xml) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(extra, xml);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
        return request.intent;
    }
}
