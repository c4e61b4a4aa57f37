/*
 * Exercises the routes off the Dashboard against the test backend. tap() clicks a view and pumps
 * the main looper until an activity starts or a toast appears. reaches() asserts the target class
 * and string extras, then builds that screen once per class so its own launch runs too. The tests
 * cover plain tiles and banners, member flags and news, the onboarding tiles' server checks, the
 * result each location screen returns when location is off, the drawer, and a session taken by
 * another device. The dashboard field is shared: open() replaces it, and tap and reaches act on
 * the latest one.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.TorriRo.AadharPay.FetchLocationaadharPay;
import com.TorriRo.BBPSInstaNew.BBPSInstaMainActivity;
import com.TorriRo.CMS2.CMS2LatLong;
import com.TorriRo.ExpressTransfer.ExpressLoginSignup;
import com.TorriRo.FingPayCMS.FingPayCMSGetLocation;
import com.TorriRo.FinoMiniStatement.FetchLocation;
import com.TorriRo.FinoService.FinoMainActivity;
import com.TorriRo.Idmr.IDMRLatLong;
import com.TorriRo.MemberRegistration.PreValidation;
import com.TorriRo.MoveToBank.MovetoBankCheck;
import com.TorriRo.NSDLPanCard.NSDLPanMain;
import com.TorriRo.OfflineBillPay.OfflineTermsandcondition;
import com.TorriRo.UTIPAN.UTIPSARegistration;
import com.google.android.material.navigation.NavigationView;
import com.studio.IRCTCSDK.CredoMerchant.CredoFetchLocation;
import com.studio.eKYC.AePSLibrary.FetchLocation_AePSLibrary;
import com.studio.eKYC.AirtelAePS.FetchLocation_AirtelAePS;
import com.studio.eKYC.FetchLocation_eKYC;
import com.studio.eKYC.FinoAEPS.FetchLocation_FinoAePS;

import backend.BackendTest;
import backend.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The home screen: each tile and banner reaches its screen with its extras; results, drawer, lost session. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest extends BackendTest {

    /**
     * The Dashboard under test. open() must run before tap or reaches, both of which read it.
     */
    private Dashboard dashboard;
    /**
     * Screen classes already built in this test. JUnit creates a new instance for each test
     * method, so the set starts empty each time.
     */
    private final Set<Class<?>> built = new HashSet<>();

    private Dashboard open() throws Exception {
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        return dashboard;
    }

    /** Clicks the view and returns the screen it starts, waiting for the tile's request. */
    private Intent tap(int id) throws Exception {
        // Resetting first means a toast seen in the loop below belongs to this click.
        ShadowToast.reset();
        dashboard.findViewById(id).performClick();
        Intent next = null;
        // Runs up to 300 rounds of 30 ms, about nine seconds. The loop ends as soon as an intent
        // is started or a toast shows, so a tile that only toasts returns null.
        for (int i = 0; i < 300 && (next = shadowOf(dashboard).getNextStartedActivity()) == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // A final idle lets anything posted alongside the start, such as a toast, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Asserts the screen a tile reaches, its extras (name, value pairs), and that the screen opens. */
    private Intent reaches(int id, Class<? extends Activity> screen, String... extras) throws Exception {
        Intent next = tap(id);
        // The message names the tile's resource entry, so a null intent points at the failing id.
        assertNotNull("tile " + dashboard.getResources().getResourceEntryName(id), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // extras is read in pairs and must hold an even number of strings. extras[i] is both the
        // key and the assertion message, and extras[i + 1] is the expected value.
        for (int i = 0; i < extras.length; i += 2)
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        // Each target class is built only the first time it is reached, so repeated targets such
        // as Transaction or BBPSInstaMainActivity are built once. Intents then queued on the
        // dashboard are drained so the next tap does not pick them up.
        if (built.add(screen)) {
            Robolectric.buildActivity(screen, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            while (shadowOf(dashboard).getNextStartedActivity() != null) ; // what the screen itself started
        }
        return next;
    }

    @Test
    public void eachPlainTileReachesItsScreen() throws Exception {
        signIn();
        open();
        reaches(R.id.fundrequest, Wallet.class);
        reaches(R.id.movetobank, MovetoBankCheck.class);
        reaches(R.id.movetobankdash, MovetoBankCheck.class);
        reaches(R.id.moneytransfer, IDMRLatLong.class);
        reaches(R.id.ministatement, FetchLocation.class);
        reaches(R.id.mobileprepaid, Mobile.class, "value", "prepaid");
        reaches(R.id.mobilepostpaid, Mobile.class, "value", "postpaid");
        // The check comes after the postpaid tap, so the stored prepost value must be the later
        // one.
        assertEquals("postpaid", app().getSharedPreferences("LoginPrefs", 0).getString("prepost", ""));
        reaches(R.id.datacard, DataCard.class);
        reaches(R.id.dthrecharge, DTH.class);
        reaches(R.id.electricity, OfflineTermsandcondition.class);
        reaches(R.id.landline, LandLine.class);
        reaches(R.id.historyreports, AllTransactionHistory.class);
        reaches(R.id.historyreportsdtmd, AllTransactionHistory.class);
        reaches(R.id.finomatm, FinoMainActivity.class);
        reaches(R.id.scanqrdtmd, DownlineMembers.class);
        reaches(R.id.cbsys, ExpressLoginSignup.class);
        reaches(R.id.scanqr, DecoderActivity.class);
        reaches(R.id.acceptmoneydtmd, FundRequestActivity.class);
        reaches(R.id.memberregdtmd, PreValidation.class);
        reaches(R.id.acceptmoney, Activity_QRcode.class);
        reaches(R.id.busbooking, ActivityBusMain.class);
        reaches(R.id.devicebooking, MatmBooking.class, "title", "Device Booking", "webservice", "matmd");
        reaches(R.id.airtelcms, CMS2LatLong.class);
        reaches(R.id.aadharpay, FetchLocationaadharPay.class);
        reaches(R.id.earningreport, Transaction.class);
        reaches(R.id.check, Transaction.class);
        reaches(R.id.wallethistory, WalletHistory.class);
        reaches(R.id.notify, DisplayToken.class);
        // bbps and operators are parallel arrays: tile i must pass operatorid operators[i].
        int[] bbps = {R.id.gaspostpaid, R.id.water, R.id.broadband, R.id.loan, R.id.fasttag, R.id.pipedgas, R.id.insurance,
                R.id.housing, R.id.cabletv, R.id.municipal, R.id.subscription, R.id.education, R.id.electricitybbps, R.id.landlinebbps};
        String[] operators = {"Gas", "Water", "Broadband Postpaid", "Loan Repayment", "Fastag", "LPG Gas", "Insurance",
                "Housing Society", "Cable TV", "Municipal", "Subscription", "Education", "Electricity", "Landline Postpaid"};
        for (int i = 0; i < bbps.length; i++) reaches(bbps[i], BBPSInstaMainActivity.class, "operatorid", operators[i]);
        int[] forms = {R.id.savingaccount, R.id.homeloan, R.id.businessloan, R.id.personalloan, R.id.vehicleloan, R.id.educationalloan,
                R.id.goldloan, R.id.loanrepay, R.id.gst, R.id.incometaxreturn, R.id.licences, R.id.planning, R.id.estimations, R.id.companyregister};
        String[] titles = {"Saving Account", "Home Loan", "Business Loan", "Personal Loan", "Vehicle Loan", "Educational Loan",
                "Gold Loan", "Loan Repayment", "GST", "Income Tax Return", "License", "Planning", "Estimations", "Company Registration"};
        // The first eight form tiles pass servicetype Banking and the rest pass Other. For
        // example, index 7 (loanrepay) is Banking and index 8 (gst) is Other.
        for (int i = 0; i < forms.length; i++)
            reaches(forms[i], ServiceDetailForm.class, "title", titles[i], "servicetype", i < 8 ? "Banking" : "Other");
        // Three banner pages are expected, with one indicator dot for each.
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.vp_slider)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) dashboard.findViewById(R.id.ll_dots)).getChildCount());
        reaches(R.id.supersavingpack, SuperSavingPack.class, "title", "Super Saving Pack", "servicetype", "Banking");
        // These two tiles start an intent whose data is a web address rather than a screen class,
        // so only the data string is checked.
        assertEquals("https://portal.example/start-nice-franchise/", tap(R.id.nicefranchise).getDataString());
        assertEquals("https://portal.example/apply-for-wifi-business/", tap(R.id.wifibusiness).getDataString());
        // These tiles start nothing. tap returns null once their toast shows, and each toast has
        // its own wording.
        assertNull(tap(R.id.upitransfer));
        assertEquals("Service Coming Soon...!!", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.taxation));
        assertEquals("Service Coming Soon!!!", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.gas));
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMembersFlagsNewsAndCodesReachTheirDashboardBranches() throws Exception {
        // The flags are set on the backend member before signIn and open, so the dashboard is
        // built from them.
        Data.Member member = backend.data.members.get("9876543210");
        member.rc = "0";
        member.apbAePS = "0";
        member.newsName = "Holiday";
        member.newsDesc = "AePS closed on Sunday";
        member.accountopen = "1";
        member.irctc = "3";
        signIn();
        open();
        // The news name and description are shown joined by " : ".
        assertEquals("Holiday : AePS closed on Sunday", text(dashboard, R.id.news));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.movetobankdash).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.airtelaeps).getVisibility());
        // With these flags the prepaid tile toasts instead of starting Mobile, and the irct tile
        // shows a review message.
        assertNull(tap(R.id.mobileprepaid));
        assertEquals("Service Not Active !! Please Contact to Admin.", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.irct));
        assertEquals(" IRCTC onboarding under review", ShadowToast.getTextOfLatestToast());
        // The account-open tile opens a dialog whose saving option starts an intent to a backend
        // address with isca=0. peekNextStartedActivity waits without consuming, so
        // getNextStartedActivity then reads the same intent.
        dashboard.findViewById(R.id.accountopen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.savingaccount).performClick();
        for (int i = 0; i < 300 && shadowOf(dashboard).peekNextStartedActivity() == null; i++) Thread.sleep(30);
        assertEquals("http://127.0.0.1:8765/accountopen?isca=0", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachOnboardingTileAsksTheServerThenReachesItsScreen() throws Exception {
        Data.Member member = signIn();
        open();
        // Before eKYC, both tiles refuse the member, each with its own toast.
        assertNull(tap(R.id.iciciaeps));
        assertEquals("Please Complete eKYC First", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.icicimatm));
        assertEquals("Complete your eKYC First!!", ShadowToast.getTextOfLatestToast());
        dashboard.findViewById(R.id.accountopen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The current-account option of the same dialog leads to AxisaccountOpen with an amount of
        // 500.
        ShadowDialog.getLatestDialog().findViewById(R.id.currentaccount).performClick();
        for (int i = 0; i < 300 && shadowOf(dashboard).peekNextStartedActivity() == null; i++) Thread.sleep(30);
        Intent axis = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AxisaccountOpen.class.getName(), axis.getComponent().getClassName());
        assertEquals("500", axis.getStringExtra("amount"));
        // Each onboarding tile's extras come partly from the signed-in member, so the member's own
        // fields serve as the expected values.
        reaches(R.id.mpos, CredoFetchLocation.class, "loginID", member.userid, "email", member.email);
        reaches(R.id.cashcollection, FingPayCMSGetLocation.class, "cms_comm", "0.5% of every collection");
        reaches(R.id.nsdlpan, NSDLPanMain.class, "p_charge", "107", "d_charge", "72", "ResponseCode", "2", "fee", "99");
        reaches(R.id.irct, IRCTCOnboarding.class, "amount", "1000", "memberid", member.memberid, "mobile", member.mobile);
        reaches(R.id.utipan, UTIPSARegistration.class, "ResponseCode", "2", "fullname", member.name, "Mobile", member.mobile);
        reaches(R.id.airtelaeps, FetchLocation_AirtelAePS.class, "ministateSelect", "withdraw", "skipMain", "true");
        reaches(R.id.finoaeps, FetchLocation_FinoAePS.class, "ministateSelect", "balanceenq");
        // Without eKYC the banner is visible, and its click starts the eKYC location screen with a
        // token.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ekycLinear).getVisibility());
        Intent ekyc = reaches(R.id.ekycclickhere, FetchLocation_eKYC.class, "Mobile", member.mobile);
        assertNotNull(ekyc.getStringExtra("token"));

        // Marking eKYC done on the backend, setting ipe to "1" in the login prefs and reopening
        // the dashboard must hide the banner and let the iciciaeps tile reach its screen.
        member.ekyc = true;
        app().getSharedPreferences(app().getString(R.string.sharedlogin), 0).edit().putString("ipe", "1").commit();
        open();
        assertEquals(View.GONE, dashboard.findViewById(R.id.ekycLinear).getVisibility());
        assertNotNull(reaches(R.id.iciciaeps, FetchLocation_AePSLibrary.class).getStringExtra("token"));
    }

    @Test
    public void theForResultScreensHandTheirValueBackAndACompletedEkycAsksForSignIn() throws Exception {
        signIn();
        open();
        // Granting the permission while switching location off sends each screen down its result
        // path as soon as it is set up.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Intent ekyc = null;
        for (int tile : new int[]{R.id.ekycclickhere, R.id.finoaeps, R.id.airtelaeps}) {
            Intent sdk = tap(tile);
            // a toast of the screen before may end tap's wait early: these tiles always start a screen
            for (int i = 0; sdk == null && i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                sdk = shadowOf(dashboard).getNextStartedActivity();
            }
            // Keeps the first tile's intent, the eKYC one, to replay a completed eKYC below.
            ekyc = ekyc == null ? sdk : ekyc;
            // location is off: the screen hands its value back to the Dashboard
            Activity screen = Robolectric.buildActivity(Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup().get();
            // The value is read before receiveResult so that the toast the dashboard shows can be
            // compared with it.
            String value = shadowOf(screen).getResultIntent().getStringExtra("value");
            shadowOf(dashboard).receiveResult(sdk, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(value, ShadowToast.getTextOfLatestToast());
        }
        // None of these three results closes the dashboard.
        assertFalse(dashboard.isFinishing());

        // Replaying the eKYC request with RESULT_OK and "eKYC Completed" must start Login, finish
        // the dashboard and remove logged from LoginPrefs.
        shadowOf(dashboard).receiveResult(ekyc, Activity.RESULT_OK, new Intent().putExtra("value", "eKYC Completed"));
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertFalse(app().getSharedPreferences("LoginPrefs", 0).contains("logged"));
    }

    @Test
    public void theDrawerReachesHomeLoadMoneyCommissionAndSupport() throws Exception {
        signIn();
        open();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: drawer item i must start screens[i].
        int[] items = {R.id.nav_loadmoney, R.id.nav_commission, R.id.nav_support};
        Class<?>[] screens = {WalletLoadMoney.class, CommisionStructure.class, NewSupport.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // Home starts nothing on the dashboard itself, but on another screen such as
        // WalletLoadMoney it starts Dashboard.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        WalletLoadMoney load = Robolectric.buildActivity(WalletLoadMoney.class).setup().get();
        ((NavigationView) load.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(Dashboard.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherDeviceSigningInSendsTheDashboardBackToLogin() throws Exception {
        Data.Member member = signIn();
        open();
        // The device id is changed after the dashboard is open, so the next tile that asks the
        // server leads to Login with a toast.
        member.deviceid = "another-device";
        Intent next = tap(R.id.cashcollection);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals(" Other Device Is Logged Please Login Again !!", ShadowToast.getTextOfLatestToast());
    }
}
