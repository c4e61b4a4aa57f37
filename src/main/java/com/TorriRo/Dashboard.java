/*
 * Runs the main dashboard screen. It reads the logged-in member's profile and service flags from
 * shared preferences, picks which tile groups to show from the member id prefix, runs an
 * auto-advancing image slider fed by a banner request, and routes every tile click through the
 * single onClick switch. Many tiles first ask a backend on a worker thread, holding the shared
 * spinner dialog meanwhile, and the reply's code picks the next screen; some of those screens are
 * started for a result that onActivityResult handles under request code 1. Replies are JSON
 * objects holding an array named after the operation, whose first element carries ResponseCode and
 * ResponseStatus, and the status text "Your account not active" sends the user to Login in several
 * of these flows.
 */
package com.TorriRo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.TorriRo.AEPSBCAgentRegistration.AEPSBCGetLocation;
import com.TorriRo.AEPSBCAgentRegistration.AePSBCApplyModel;
import com.TorriRo.AadharPay.AadharPayMain;
import com.TorriRo.AadharPay.FetchLocationaadharPay;
import com.TorriRo.BBPSInstaNew.BBPSInstaMainActivity;
import com.TorriRo.CMS2.CMS2LatLong;
import com.TorriRo.ExpressTransfer.ExpressLoginSignup;
import com.TorriRo.FingPayATM.FingPayGetLocation;
import com.TorriRo.FingPayATM.FingpayMainActivity;
import com.TorriRo.FingPayCMS.FingPayCMSGetLocation;
import com.TorriRo.FinoAePS.AepsMainFino;
import com.TorriRo.FinoAePS.LocalMembers;
import com.TorriRo.FinoMiniStatement.FetchLocation;
import com.TorriRo.FinoService.FinoMainActivity;
import com.TorriRo.Idmr.IDMRLatLong;
import com.TorriRo.InAppUpdater.UpdateManager;
import com.TorriRo.MoveToBank.MovetoBankCheck;
import com.TorriRo.NSDLPanCard.NSDLPanMain;
import com.TorriRo.OfflineBillPay.OfflineTermsandcondition;
import com.TorriRo.UTIPAN.OkhttpPost;
import com.TorriRo.UTIPAN.UTICouponPurchase;
import com.TorriRo.UTIPAN.UTIPANModel;
import com.TorriRo.UTIPAN.UTIPSARegistration;
import com.TorriRo.mPOSCredo.mPOSCredoMain;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Picasso;
import com.studio.IRCTCSDK.CredoMerchant.CredoFetchLocation;
import com.studio.eKYC.AePSLibrary.FetchLocation_AePSLibrary;
import com.studio.eKYC.AirtelAePS.FetchLocation_AirtelAePS;
import com.studio.eKYC.FetchLocation_eKYC;
import com.studio.eKYC.FinoAEPS.FetchLocation_FinoAePS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click listener, so one switch in onClick serves every tile. It also relies
 * on members it does not declare, such as drawer, settings, myEmail, myName, myDp, myBal, myCon,
 * myId, msrNo and jsonObject, which therefore come from the superclass chain. Several methods
 * assign settings again, and the profile fields are filled by SetData before the navigation header
 * reads them.
 */
public class Dashboard extends MainActivity implements View.OnClickListener {
    /**
     * Tile containers for the money and banking services. onCreate binds each one to a view id and
     * gives it this activity as its click listener; airtelaeps also has its visibility toggled by
     * the apbAePS preference.
     */
    LinearLayout  wifibusiness, moneytransfer, historyreports, finomatm, finoaeps, ministatement,airtelaeps, accountopen, iciciaeps, icicimatm;
    /**
     * Remaining service tiles. Each is bound in onCreate and handled by an id case in onClick;
     * several of them share a target screen and differ only in the extras they send.
     */
    LinearLayout mobileprepaid, mobilepostpaid, datacard, dthrecharge, electricity, gas, landline, water,
            savingaccount, supersavingpack, homeloan, businessloan,
            personalloan, vehicleloan, educationalloan, goldloan,
            loanrepay, movetobank, gst,
            licences, incometaxreturn, planning, estimations, companyregister,
            busbooking, broadband, fundrequest, qrscan, acceptmoneydtmd, loan, historyreportsdtmd, fasttag, insurance, nsdlpan, municipal, subscription, education, gaspostpaid, airtelcms,
            landlinebbps,memberregdtmd, electricitybbps, pipedgas, cabletv, housing, aadharpay, taxation, upitransfer, qrscanrt, acceptmoney, cbsys,aadharpayfino, irct, cashcollection,mpos,devicebooking,movetobankdash,
            nicefranchise, utipan;
    /**
     * Group containers whose visibility onCreate sets. layoutrt and formtdtshow go with ordinary
     * member ids, layoutmddtsh goes with the listed id prefixes, and ekycLinear is shown only
     * while ipe is "0".
     */
    LinearLayout layoutrt,formtdtshow,layoutmddtsh,ekycLinear,iciciaeps2;
    /**
     * Drawer icon view, looked up in onCreate; the drawer itself is opened by the touch listener
     * on touchlinear.
     */
    ImageView nDrawer;
    /**
     * Field initializer runs when the instance is constructed, so ctx is the activity itself and
     * can be used by anonymous listeners and worker threads without qualifying this.
     */
    Context ctx = this;
    /**
     * Service flags copied from login preferences in onCreate. rc "0" blocks the recharge tiles,
     * ap "0" blocks finomatm, and ipe "0" shows the eKYC prompt, blocks iciciaeps and enables the
     * logout step in onActivityResult. Values are read once, so later changes in preferences are
     * not seen through these fields.
     */
    String dmr, rc, tr, ap, ipe, ipe_kyc;
    ArrayList<HomeActivity.Item> itemlist = new ArrayList<>();
    /**
     * Pager that shows slider_image_list through sliderPagerAdapter; it starts with zero pages and
     * fills in when the banner reply arrives.
     */
    private ViewPager vp_slider;
    /**
     * Dot views rebuilt from scratch by addBottomDots, one per slider entry; the array length
     * always equals the list size at the moment of the last rebuild.
     */
    private TextView[] dots;
    /**
     * Row that holds the dots; addBottomDots clears it before adding the new ones.
     */
    private LinearLayout ll_dots;
    /**
     * Index the auto-advance runnable last requested. Manual swipes do not change it, since
     * onPageSelected only redraws the dots, so after a swipe the timer continues from its own
     * count.
     */
    int page_position = 0;
    /**
     * Background timer that ticks every five seconds; onDestroy cancels it.
     */
    Timer swipeTimer;
    /**
     * Backing list of banner image addresses; it is created empty in onCreate and only ever grows
     * through addAll on the main thread.
     */
    ArrayList<String> slider_image_list;
    /**
     * Adapter created in onCreate; notifyDataSetChanged on it is what makes the pager pick up
     * entries added later.
     */
    SliderPagerAdapter sliderPagerAdapter;
    TextView ekycclickhere;
    TextView check, earningreport, mybal, membernameTxtView, memberid, wallethistory;
    ImageView dp, notifi;
    /**
     * Static copies of the profile values read in onCreate, readable from other classes.
     * balanceString is the stored balance, a space, then the rs string resource, so a stored
     * balance of "250" becomes "250 " followed by that resource text.
     */
    public static String balanceString, member_id, membername, memberimage;
    /**
     * News title and text taken from the first news entry in SetData, plus the member type shown
     * in the navigation header.
     */
    String newsName, newsDesc, membertype;
    TextView news_text;
    /**
     * Instance whose count field the bell click sets to zero.
     */
    MyFirebaseMessagingService m;
    String date;
    /**
     * Invisible touch area; touching it opens the navigation drawer.
     */
    LinearLayout touchlinear;
    /**
     * Spinner dialog created with setCancelable(false), so the back key cannot close it; the
     * backend methods show it before their request and dismiss it on the outcomes they handle.
     */
    private Dialog dialog;
    /**
     * Update helper built in onCreate; onResume calls start on it each time the dashboard comes
     * back.
     */
    UpdateManager mUpdateManager;
    /**
     * currentver is fixed in onCreate; availver is written by the update listener and compared
     * against it.
     */
    int currentver,availver;
    BadgeView badgeView;


    /**
     * Builds the screen in a fixed order: insert the content view into the drawer, read
     * preferences, bind views, fill profile data, start the slider and its timer, register the
     * update listener and finally attach this activity as click listener to every tile. Views must
     * be bound before anything uses them, for example setnotifydata needs notifi set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand instead of setContentView because it is inserted into the
        // inherited drawer rather than replacing the whole window.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false with no parent, so the view is returned detached and can be added
        // to the drawer at a chosen index.
        View contentView = inflater.inflate(R.layout.activity_dashboard, null, false);
        // Index 0 makes the dashboard the drawer's first child; a drawer layout treats its first
        // child as the main content, so the navigation panel stays drawn above it.
        drawer.addView(contentView, 0);
        nDrawer = (ImageView) findViewById(R.id.nDrawer);
        touchlinear = (LinearLayout) findViewById(R.id.touchlinear);
        // Any touch on touchlinear opens the start-side drawer. Returning false leaves the event
        // unconsumed, so other touch handling on that view still runs.
        touchlinear.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                drawer.openDrawer(GravityCompat.START);
                return false;
            }
        });

        // One dialog instance serves every backend call on this screen; a second call while it is
        // up shows the same dialog again instead of stacking a new one.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        // settings is inherited state; it is reassigned here and in several later methods, always
        // to the same sharedlogin preferences file.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        // A missing key returns the empty default, so on a fresh install member_id is "" and the
        // prefix checks below all fail.
        member_id = settings.getString("memberid", "").toString();
        membername = settings.getString("membername", "").toString();
        // The balance text is built once here; later balance refreshes do not rewrite
        // balanceString.
        balanceString = settings.getString("bal", "").toString() + " " + getString(R.string.rs);
        memberimage = settings.getString("memberimage", "").toString();
        news_text = (TextView) findViewById(R.id.news);
        // regionMatches with ignoreCase compares the first two characters, so "ct123" and "CT123"
        // both match; INVISIBLE hides the ticker but keeps its space in the layout. An id shorter
        // than two characters never matches.
        if (member_id.regionMatches(true, 0, "CT", 0, 2)) {
            news_text.setVisibility(View.INVISIBLE);
        } else {
            // A marquee only scrolls while its TextView is selected, hence setSelected(true)
            // before the ellipsize mode is set.
            news_text.setSelected(true);
            news_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        // membertype is later shown in parentheses under the name in the drawer header.
        membertype = settings.getString("membertype", "").toString();
        // Each flag defaults to "" when absent; "" is not "0", so a missing flag counts as enabled
        // in the checks that compare with "0".
        dmr = settings.getString("dmr", "").toString();
        rc = settings.getString("rc", "").toString();
        tr = settings.getString("tr", "").toString();
        ap = settings.getString("ap", "").toString();
        // ipe decides the eKYC prompt below and the checks in onClick and onActivityResult.
        ipe = settings.getString("ipe", "").toString();
        ipe_kyc = settings.getString("ipe_kyc", "").toString();
        // Bell icon; setnotifydata attaches its click listener later in onCreate.
        notifi = (ImageView) findViewById(R.id.notify);
        ekycLinear = (LinearLayout) findViewById(R.id.ekycLinear);
        ekycclickhere = (TextView) findViewById(R.id.ekycclickhere);
        wallethistory = (TextView) findViewById(R.id.wallethistory);
        fundrequest = (LinearLayout) findViewById(R.id.fundrequest);
        movetobank = (LinearLayout) findViewById(R.id.movetobank);
        moneytransfer = (LinearLayout) findViewById(R.id.moneytransfer);
        historyreports = (LinearLayout) findViewById(R.id.historyreports);
        finomatm = (LinearLayout) findViewById(R.id.finomatm);
        finoaeps = (LinearLayout) findViewById(R.id.finoaeps);
        ministatement = (LinearLayout) findViewById(R.id.ministatement);
        accountopen = (LinearLayout) findViewById(R.id.accountopen);
        iciciaeps = (LinearLayout) findViewById(R.id.iciciaeps);
        icicimatm = (LinearLayout) findViewById(R.id.icicimatm);
        mobileprepaid = (LinearLayout) findViewById(R.id.mobileprepaid);
        mobilepostpaid = (LinearLayout) findViewById(R.id.mobilepostpaid);
        dthrecharge = (LinearLayout) findViewById(R.id.dthrecharge);
        datacard = (LinearLayout) findViewById(R.id.datacard);
        electricity = (LinearLayout) findViewById(R.id.electricity);
        landline = (LinearLayout) findViewById(R.id.landline);
        gas = (LinearLayout) findViewById(R.id.gas);
        // qrscan is bound to the scanqrdtmd view, so its clicks arrive in onClick under
        // R.id.scanqrdtmd and open DownlineMembers; qrscanrt is the scanqr view.
        qrscan = (LinearLayout) findViewById(R.id.scanqrdtmd);
        // The scanqr view opens DecoderActivity through its case in onClick.
        qrscanrt = (LinearLayout) findViewById(R.id.scanqr);
        acceptmoney = (LinearLayout) findViewById(R.id.acceptmoney);
        // The three group containers bound here are switched in onCreate according to the member
        // id prefix.
        layoutrt = (LinearLayout) findViewById(R.id.layoutrt);
        formtdtshow = (LinearLayout) findViewById(R.id.formtdtshow);
        layoutmddtsh = (LinearLayout) findViewById(R.id.layoutmddtsh);
        acceptmoneydtmd = (LinearLayout) findViewById(R.id.acceptmoneydtmd);
        memberregdtmd = (LinearLayout) findViewById(R.id.memberregdtmd);
        historyreportsdtmd = (LinearLayout) findViewById(R.id.historyreportsdtmd);
        membernameTxtView = (TextView) findViewById(R.id.membername);
        memberid = (TextView) findViewById(R.id.memberid);
        upitransfer = (LinearLayout) findViewById(R.id.upitransfer);
        cbsys = (LinearLayout) findViewById(R.id.cbsys);
        earningreport = (TextView) findViewById(R.id.earningreport);
        check = (TextView) findViewById(R.id.check);
        // aadharpay leads to the cached-location flow in onClick, which is the same check the
        // icicimatm tile uses.
        aadharpay = (LinearLayout) findViewById(R.id.aadharpay);
        mpos = (LinearLayout) findViewById(R.id.mpos);
        taxation = (LinearLayout) findViewById(R.id.taxation);
        devicebooking=(LinearLayout) findViewById(R.id.devicebooking);
        dp = (ImageView) findViewById(R.id.dp);
        movetobankdash = (LinearLayout) findViewById(R.id.movetobankdash);
        gaspostpaid = (LinearLayout) findViewById(R.id.gaspostpaid);
        water = (LinearLayout) findViewById(R.id.water);
        broadband = (LinearLayout) findViewById(R.id.broadband);

        loan = (LinearLayout) findViewById(R.id.loan);
        fasttag = (LinearLayout) findViewById(R.id.fasttag);
        pipedgas = (LinearLayout) findViewById(R.id.pipedgas);
        insurance = (LinearLayout) findViewById(R.id.insurance);
        cabletv = (LinearLayout) findViewById(R.id.cabletv);
        housing = (LinearLayout) findViewById(R.id.housing);
        municipal = (LinearLayout) findViewById(R.id.municipal);
        subscription = (LinearLayout) findViewById(R.id.subscription);
        education = (LinearLayout) findViewById(R.id.education);
        electricitybbps = (LinearLayout) findViewById(R.id.electricitybbps);
        landlinebbps = (LinearLayout) findViewById(R.id.landlinebbps);
        mybal = (TextView) findViewById(R.id.mybal);
        savingaccount = (LinearLayout) findViewById(R.id.savingaccount);
        supersavingpack = (LinearLayout) findViewById(R.id.supersavingpack);
        homeloan = (LinearLayout) findViewById(R.id.homeloan);
        businessloan = (LinearLayout) findViewById(R.id.businessloan);
        personalloan = (LinearLayout) findViewById(R.id.personalloan);
        vehicleloan = (LinearLayout) findViewById(R.id.vehicleloan);
        educationalloan = (LinearLayout) findViewById(R.id.educationalloan);
        goldloan = (LinearLayout) findViewById(R.id.goldloan);
        loanrepay = (LinearLayout) findViewById(R.id.loanrepay);
        gst = (LinearLayout) findViewById(R.id.gst);
        incometaxreturn = (LinearLayout) findViewById(R.id.incometaxreturn);
        licences = (LinearLayout) findViewById(R.id.licences);
        planning = (LinearLayout) findViewById(R.id.planning);
        estimations = (LinearLayout) findViewById(R.id.estimations);
        companyregister = (LinearLayout) findViewById(R.id.companyregister);
        busbooking = (LinearLayout) findViewById(R.id.busbooking);
        nsdlpan = (LinearLayout) findViewById(R.id.nsdlpan);
        irct = (LinearLayout) findViewById(R.id.irct);
        cashcollection = (LinearLayout) findViewById(R.id.cashcollection);
        // wifibusiness and nicefranchise open fixed web pages through openCustomTab instead of
        // activities.
        wifibusiness=(LinearLayout)findViewById(R.id.wifibusiness);
        nicefranchise=(LinearLayout)findViewById(R.id.nicefranchise);
        utipan=(LinearLayout)findViewById(R.id.utipan);
        airtelcms=(LinearLayout)findViewById(R.id.airtelcms);
        airtelaeps=(LinearLayout)findViewById(R.id.airtelaeps);

        // Both the earnings link and the check link open the same Transaction screen.
        earningreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(ctx, Transaction.class));
            }
        });
        // Duplicate entry point to Transaction, kept on a separate view.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ctx, Transaction.class));
            }
        });
       // compareToIgnoreCase returns 0 only for the exact text "0" here, so values such as "" or
       // "1" hide the eKYC prompt.
       if(ipe.compareToIgnoreCase("0")==0){
           ekycLinear.setVisibility(View.VISIBLE);
       }else{
           ekycLinear.setVisibility(View.GONE);
       }
        // Starts the backend eKYC lookup in callWebServiceSDk; its result comes back through
        // callsdknow and onActivityResult.
        ekycclickhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWebServiceSDk();
            }
        });

        //all notification
        m = new MyFirebaseMessagingService();
        // Must run after notifi is bound above, because it attaches the bell listener to that
        // view.
        setnotifydata();
        // onCreate runs on the main thread, so the runOnUiThread inside SetData executes its body
        // at once; myEmail, myName and myDp are therefore filled before the header code below
        // reads them.
        SetData();
        //set data in left side navigation header
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header index 0 is the first header view of the navigation view, where the name, email
        // and picture widgets live.
        View v = navigationView.getHeaderView(0);
        TextView userName = (TextView) v.findViewById(R.id.name_profiledrower);
        TextView userEmail = (TextView) v.findViewById(R.id.email_profiledrower);
        ImageView userImage = (ImageView) v.findViewById(R.id.dpdrower);
        // Dashboard name and id labels use the preference values read above, not the values parsed
        // from the info JSON.
        membernameTxtView.setText(membername);
        memberid.setText(member_id);

        // An empty email from the login JSON shows a prompt asking the member to update it instead
        // of a blank line.
        if (myEmail.equals(""))
            userEmail.setText("E-Mail Not Found Please Update..");
        else
            userEmail.setText(myEmail);
        // The prefixes DT, MD, SH and DP all get the same setup: layoutmddtsh shown, formtdtshow
        // and layoutrt hidden. Any other id, including an empty one, falls to the last branch and
        // gets the reverse.
        if (member_id.regionMatches(true, 0, "DT", 0, 2)) {
            formtdtshow.setVisibility(View.GONE);
            layoutmddtsh.setVisibility(View.VISIBLE);
            layoutrt.setVisibility(View.GONE);
        } else if (member_id.regionMatches(true, 0, "MD", 0, 2)) {
            formtdtshow.setVisibility(View.GONE);
            layoutmddtsh.setVisibility(View.VISIBLE);
            layoutrt.setVisibility(View.GONE);
        } else if (member_id.regionMatches(true, 0, "SH", 0, 2)) {
            formtdtshow.setVisibility(View.GONE);
            layoutmddtsh.setVisibility(View.VISIBLE);
            layoutrt.setVisibility(View.GONE);
        } else if (member_id.regionMatches(true, 0, "DP", 0, 2)) {
            formtdtshow.setVisibility(View.GONE);
            layoutmddtsh.setVisibility(View.VISIBLE);
            layoutrt.setVisibility(View.GONE);

        } else {
            // Ordinary ids see the retailer tiles; the layoutmddtsh group stays hidden so its
            // tiles cannot be clicked.
            formtdtshow.setVisibility(View.VISIBLE);
            layoutmddtsh.setVisibility(View.GONE);
            layoutrt.setVisibility(View.VISIBLE);
        }

        // Wallet history opens its own screen with no extras.
        wallethistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(Dashboard.this,WalletHistory.class));
            }
        });

        // The name and member type share one label over two lines; for example membertype "X" adds
        // a line reading " (X )".
        userName.setText(myName + "\n (" + membertype + " )");

        // Picasso loads the same myDp address into the drawer header picture and, below, into the
        // dashboard avatar; on a load failure the index drawable is shown instead.
        Picasso.with(ctx)
                .load(myDp)
                .error(R.drawable.index)
                .into(userImage);
        // Second load of the same address into the dashboard avatar.
        Picasso.with(ctx)
                .load(myDp)
                .error(R.drawable.index)
                .into(dp);

        // Slider views are bound only here, after the earlier tile bindings.
        vp_slider = (ViewPager) findViewById(R.id.vp_slider);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        slider_image_list = new ArrayList<>();
        // The reply arrives later on a worker thread; its images are then added to
        // slider_image_list on the main thread and the dots and the adapter are refreshed. The
        // adapter is handed this same list instance.
        getImagesliderAPI();
        // Runs while the list is still empty, so it only clears ll_dots; the real dots are drawn
        // when the banner reply is applied.
        addBottomDots(0);
        // The pager starts with zero pages because the banner request has not answered yet.
        sliderPagerAdapter = new SliderPagerAdapter(Dashboard.this, slider_image_list);
        vp_slider.setAdapter(sliderPagerAdapter);
        // Only onPageSelected matters; it keeps the highlighted dot on the page now shown, whether
        // reached by swipe or by the timer.
        vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds all dots and highlights the selected position; the count follows the
                // current list size.
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The Handler is created on the main thread, so runnables posted to it run there; the
        // TimerTask runs on the timer's own thread and must not touch views directly.
        final Handler handlerimage = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // The auto-advance index runs 1, 2, ... up to the last page and then wraps to 0;
                // with 3 images the requested pages are 1, 2, 0, 1 and so on.
                if (page_position >= slider_image_list.size() - 1) {
                    // Reset also covers the empty list: size minus one is -1, so every tick asks
                    // for page 0.
                    page_position = 0;
                } else {
                    page_position = page_position + 1;
                }
                // Smooth scroll to the chosen page; the pager then fires onPageSelected, which
                // redraws the dots.
                vp_slider.setCurrentItem(page_position, true);
            }
        };
        // The timer is created once per onCreate and is stopped only in onDestroy.
        swipeTimer = new Timer();
        // First tick after 100 ms, then one every 5000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posting hands the page change to the main thread.
                handlerimage.post(update);
            }
        }, 100, 5000);

        // apbAePS "1" shows airtelaeps and hides movetobankdash; any other value, including a
        // missing key, does the reverse, so exactly one of the two tiles is visible.
        if (settings.getString("apbAePS", "").toString().compareToIgnoreCase("1") == 0) {
            airtelaeps.setVisibility(View.VISIBLE);
            movetobankdash.setVisibility(View.GONE);
        } else {
            airtelaeps.setVisibility(View.GONE);
            movetobankdash.setVisibility(View.VISIBLE);

        }

        // currentver is compared with the version the update listener reports; the update flow
        // starts in mode 0 only when the reported one is larger.
        currentver=2;
        // in-app update check
        mUpdateManager = UpdateManager.Builder(this);
        // Only the listener registration sits in this try; a failure is printed and the dashboard
        // carries on with no update prompt.
        try{

        // The listener is registered here, but the check itself is started in onResume, which runs
        // after onCreate.
        mUpdateManager
                .addUpdateInfoListener(new UpdateManager.UpdateInfoListener(){
                    @Override
                    public void onReceiveVersionCode(int result) {
                        // Example: with currentver 2, a reported 3 starts the update flow, while 2
                        // or 1 leaves it idle.
                        System.out.println("avail ver="+result);
                        availver=result;
                        // Strict greater-than, so an equal version never starts the flow.
                        if(availver>currentver) {
                            mUpdateManager
                                    .mode(AppUpdateType.FLEXIBLE)
                                    .start();
                        }
                    }
                    // Staleness days are received but not used.
                    @Override
                    public void onReceiveStalenessDays(int result) {
                    }
                });

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Every tile below routes to onClick. A new tile needs three things to work: a lookup
        // above, a setOnClickListener here and a case in the switch.
        fundrequest.setOnClickListener(this);
        movetobank.setOnClickListener(this);
        moneytransfer.setOnClickListener(this);
        historyreports.setOnClickListener(this);
        finomatm.setOnClickListener(this);
        finoaeps.setOnClickListener(this);
        ministatement.setOnClickListener(this);
        accountopen.setOnClickListener(this);
        iciciaeps.setOnClickListener(this);
        icicimatm.setOnClickListener(this);
        mobileprepaid.setOnClickListener(this);
        mobilepostpaid.setOnClickListener(this);
        dthrecharge.setOnClickListener(this);
        datacard.setOnClickListener(this);
        electricity.setOnClickListener(this);
        landline.setOnClickListener(this);
        gas.setOnClickListener(this);
        qrscan.setOnClickListener(this);
        acceptmoneydtmd.setOnClickListener(this);
        memberregdtmd.setOnClickListener(this);
        historyreportsdtmd.setOnClickListener(this);
        upitransfer.setOnClickListener(this);
        cbsys.setOnClickListener(this);
        qrscanrt.setOnClickListener(this);
        acceptmoney.setOnClickListener(this);
        taxation.setOnClickListener(this);
        gaspostpaid.setOnClickListener(this);
        water.setOnClickListener(this);
        broadband.setOnClickListener(this);
        loan.setOnClickListener(this);
        fasttag.setOnClickListener(this);
        pipedgas.setOnClickListener(this);
        insurance.setOnClickListener(this);
        cabletv.setOnClickListener(this);
        housing.setOnClickListener(this);
        municipal.setOnClickListener(this);
        subscription.setOnClickListener(this);
        education.setOnClickListener(this);
        electricitybbps.setOnClickListener(this);
        landlinebbps.setOnClickListener(this);
        savingaccount.setOnClickListener(this);
        supersavingpack.setOnClickListener(this);
        homeloan.setOnClickListener(this);
        businessloan.setOnClickListener(this);
        personalloan.setOnClickListener(this);
        vehicleloan.setOnClickListener(this);
        educationalloan.setOnClickListener(this);
        goldloan.setOnClickListener(this);
        loanrepay.setOnClickListener(this);
        gst.setOnClickListener(this);
        incometaxreturn.setOnClickListener(this);
        licences.setOnClickListener(this);
        planning.setOnClickListener(this);
        estimations.setOnClickListener(this);
        companyregister.setOnClickListener(this);
        aadharpay.setOnClickListener(this);
        mpos.setOnClickListener(this);
        busbooking.setOnClickListener(this);
        nsdlpan.setOnClickListener(this);
        irct.setOnClickListener(this);
        cashcollection.setOnClickListener(this);
        devicebooking.setOnClickListener(this);
        wifibusiness.setOnClickListener(this);
        nicefranchise.setOnClickListener(this);
        utipan.setOnClickListener(this);
        airtelcms.setOnClickListener(this);
        airtelaeps.setOnClickListener(this);
        movetobankdash.setOnClickListener(this);

    }



    /**
     * Wires the bell icon: a click opens DisplayToken and then zeroes the count on the instance
     * held in m.
     */
    public void setnotifydata() {
        // Replaces the instance created in onCreate, so m now points to this new object.
        m = new MyFirebaseMessagingService();
        notifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, DisplayToken.class));
                // Runs after startActivity returns, which only queues the new screen, so the reset
                // happens before DisplayToken is shown.
                m.count = 0;
            }
        });
    }

    /**
     * Reads the profile and news from login preferences and fills the inherited profile fields.
     * info must be JSON with a login array whose first object holds Email, Memberid, MemberName,
     * MemberImage and Msrno. All steps sit in one try, so a JSONException at any step skips the
     * rest; for example a bad news value leaves the ticker text unchanged although the profile was
     * already saved.
     */
    public void SetData() {
        // Called from onCreate on the main thread, so this runs immediately instead of being
        // queued.
        runOnUiThread(new Runnable() {
            public void run() {
                SharedPreferences lsp = getSharedPreferences(getString(R.string.sharedlogin), 0);
                // news and lastseen default to null rather than "", unlike the other reads here.
                String news = lsp.getString("news", null);
                String lastseen = lsp.getString("lastseen", null);
                String info = lsp.getString("info", "").toString();
                // myBal and myCon are filled before the JSON parse, so they are set even when info
                // cannot be parsed.
                myBal = lsp.getString("bal", "").toString();
                myCon = lsp.getString("mob", "").toString();
                try {
                    // The inherited jsonObject is first the whole info object, then is replaced by
                    // the first login entry two lines below.
                    jsonObject = new JSONObject(info);
                    // The login array must have at least one element; getJSONObject(0) throws on
                    // an empty array and skips everything after it.
                    JSONArray jArray = jsonObject.getJSONArray("login");
                    // jsonObject now holds the first login record; the following getString calls
                    // throw if any named field is missing.
                    jsonObject = jArray.getJSONObject(0);
                    myEmail = jsonObject.getString("Email").toString();
                    myId = jsonObject.getString("Memberid").toString();
                    myName = jsonObject.getString("MemberName").toString();
                    myDp = jsonObject.getString("MemberImage").toString();
                    msrNo = jsonObject.getString("Msrno").toString();
                    // Triggers the same Balance refresh that onResume makes.
                    new Balance(ctx).onRestart();
                    // Writes the parsed id, name and email back under Memberid, membername and
                    // emailid in the same file.
                    SharedPreferences.Editor edt = lsp.edit();
                    edt.putString("Memberid", myId);
                    edt.putString("membername", myName);
                    edt.putString("emailid", myEmail);
                    // commit writes synchronously before the news parse, so the profile is stored
                    // even if the news step fails.
                    edt.commit();
                    // Only the first news entry is used; later entries are ignored.
                    JSONArray jreportArray = new JSONArray(news);
                    JSONObject jobj = jreportArray.getJSONObject(0);
                    newsName = jobj.getString("NewsName");
                    newsDesc = jobj.getString("NewsDesc");
                    // The lastseen value is logged before it is parsed.
                    Log.d("lastUpdate=", lastseen);
                    // The parsed result is discarded, so this line only matters in that a
                    // malformed lastseen throws and skips the ticker text below.
                    new JSONArray(lastseen).getJSONObject(0);
                    // Ticker shows the news name and description joined by " : ".
                    news_text.setText(newsName + " : " + newsDesc);
                } catch (JSONException e) {
                    // Parse failures are printed only; the member sees no message.
                    System.out.println("Exception..." + e.toString());
                }
            }
        });
    }
    /**
     * Asks the kyc backend for Ekyc_GetData and, on code "1", opens the eKYC screen with the
     * returned details. The request runs on a new thread that waits for GetResponce, so the main
     * thread is not held; the spinner shown first is dismissed on each handled outcome.
     */
    private void callWebServiceSDk() {
        dialog.show();
        // Re-reads the preferences object; the values read from it below are taken fresh for this
        // request.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        // key and data are parallel lists sent by GetResponce: entry i of key names entry i of
        // data, so any new parameter must be added to both at the same position.
        final ArrayList key = new ArrayList<String>();
        final ArrayList data = new ArrayList<String>();
        // The eKYC operation goes to the kyc domain, unlike the banner request, which uses
        // domain_name.
        final String URL = getString(R.string.kyc_domain_name);
        // Device ip, device id and mcode come from login preferences and are sent as loginip,
        // deviceid and mcode.
        final String LoginIP = settings.getString("devip", "").toString();
        final String deviceID = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        data.add(URL);
        data.add("Ekyc_GetData");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        // Work runs on a plain Thread so the blocking get() below does not stall the screen.
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(Dashboard.this, key, data);
                try {
                    // execute().get() waits on this worker thread until the result is ready; an
                    // interruption or failure lands in the catch blocks below.
                    String responce = rst.execute().get().toString();
                    // Reply shape: an object holding an Ekyc_GetData array; only element 0 is
                    // read.
                    JSONObject json = new JSONObject(responce).getJSONArray("Ekyc_GetData").getJSONObject(0);
                    // Only the code "1" itself takes the success path.
                    if (json.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        dialog.dismiss();
                        // The leading "Toast " tells showToast to show the rest of the text on
                        // screen rather than log it.
                        showToast("Toast " + json.getString("ResponseStatus"));
                        String ResponseStatus = json.getString("ResponseStatus");
                        // optString returns "" for an absent field, so missing data reaches the
                        // next screen as empty strings, not null.
                        String aadhar = json.optString("aadhar");
                        String pan = json.optString("pan");
                        String State = json.optString("state");
                        String Name = json.optString("Name");
                        String Mobile = json.optString("Mobile");
                        String Address = json.optString("Address");
                        String zip = json.optString("zip");
                        String city = json.optString("District");
                        // The lock flag is read from a field spelled Locak_Kyc in the reply and
                        // forwarded under lockkyc.
                        String lockkyc = json.optString("Locak_Kyc");
                        String token = json.optString("Token");
                        String stateid=json.optString("stateid");
                        String bankaccountnumber=json.optString("bankaccountnumber");
                        String ifsccode=json.optString("ifsccode");
                        String email=json.optString("email");
                        // callsdknow moves to the main thread before building the intent.
                        callsdknow(aadhar, pan, State, Name, Mobile, Address, zip, city, lockkyc, token,stateid,bankaccountnumber,ifsccode,email);
                    } else{
                        dialog.dismiss();
                        // This status text marks a session that is no longer valid; the user is
                        // sent to Login without finishing this activity.
                        if(json.getString("ResponseStatus").contains("Your account not active"))
                        {
                            showToast("Toast  Please Login Again to Continue!!");
                            // Login is started with no extras and the dashboard stays in the back
                            // stack.
                            startActivity(new Intent(Dashboard.this,Login.class));
                        }else{
                            dialog.dismiss();
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }

                    }
                } catch (final InterruptedException e) {
                    // Interrupted and failed requests each show a short fixed message after the
                    // spinner closes.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        // The thread is not kept anywhere; nothing cancels it if the activity closes while the
        // request is running.
        t.start();
    }



    /**
     * Receives the eKYC details from the worker thread and starts the eKYC screen on the main
     * thread for a result. Each argument is put under the extra key shown, for example State under
     * "state" and Name under "Name".
     */
    public void callsdknow(final String aadhar, final String pan, final String State, final String Name, final String Mobile, final String Address, final String zip, final String city, final String lockkyc, final String token,final String stateid,final String bankaccountnumber,final String ifsccode,final String email) {

        // runOnUiThread queues this work from the worker thread; the intent is built and started
        // on the main thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // Note that the keys differ in case between fields, such as state, Name and
                // Mobile, and are sent exactly as written.
                Intent intent = new Intent(Dashboard.this, FetchLocation_eKYC.class);
                intent.putExtra("aadhar", aadhar);
                intent.putExtra("pan", pan);
                intent.putExtra("state", State);
                intent.putExtra("Name", Name);
                intent.putExtra("Mobile", Mobile);
                intent.putExtra("Address", Address);
                intent.putExtra("zip", zip);
                intent.putExtra("city", city);
                intent.putExtra("lockkyc", lockkyc);
                intent.putExtra("token", token);
                intent.putExtra("stateid", stateid);
                intent.putExtra("bankaccountnumber", bankaccountnumber);
                intent.putExtra("ifsccode",ifsccode);
                intent.putExtra("email",email);
                // Request code 1 is shared with the other SDK launches, so onActivityResult cannot
                // tell them apart by code.
                startActivityForResult(intent, 1);
            }

        });

    }
    /**
     * Handles results from every screen started with code 1. A RESULT_OK intent carrying "value"
     * is either shown as a toast or, when it reports completion while eKYC is pending, logs the
     * member out; at the end the spinner is cancelled whatever happened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null intent skips straight to the dialog cancel at the end.
        if (data != null & resultCode == Activity.RESULT_OK) {
            // A successful result without a value extra shows a generic error toast.
            if (data.hasExtra("value")) {
                // Example: value "KYC Complete" while ipe is "0" logs the member out; the same
                // value once ipe is not "0" is only shown as a toast. The match ignores case and
                // can sit anywhere in the text.
                if (data.getStringExtra("value").toLowerCase().contains("complete") && ipe.compareToIgnoreCase("0")==0) {
                    Toast.makeText(ctx, "Login Again to Continue..", Toast.LENGTH_SHORT).show();
                    // Logout removes the logged and userid keys from LoginPrefs and leaves the
                    // other keys there.
                    SharedPreferences lsp = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edt = lsp.edit();
                    edt.remove("logged");
                    edt.remove("userid");
                    edt.commit();
                    // Login is started and finish removes the dashboard, so the back key does not
                    // return here.
                    startActivity(new Intent(this, Login.class));
                    finish();
                } else {
                    // Any other value text, including values from the other SDK screens, is shown
                    // as it stands.
                    Toast.makeText(this, ""+ data.getStringExtra("value"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the result is OK but carries no value extra.
                Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every result, including cancelled ones, so a spinner left open by a launching
        // method is closed on return.
        dialog.cancel();
    }
    /**
     * Requests ipe_GetData from the kyc backend and, on success, starts FetchLocation_AePSLibrary
     * for a result with the returned token. Same parallel key and data layout and thread pattern
     * as callWebServiceSDk; the iciciaeps tile only calls it when ipe is not "0".
     */
    private void callAepsServiceSDK() {
        dialog.show();
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        final ArrayList key = new ArrayList<String>();
        final ArrayList data = new ArrayList<String>();
        final String URL = getString(R.string.kyc_domain_name);
        final String LoginIP = settings.getString("devip", "").toString();
        final String deviceID = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        data.add(URL);
        // Only the operation name differs from the eKYC request; the other four parameters are
        // identical.
        data.add("ipe_GetData");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        // The full request lists are printed to standard output before sending.
        System.out.println("Key=" + key + "\n Data=" + data);
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(Dashboard.this, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    JSONObject json = new JSONObject(responce).getJSONArray("ipe_GetData").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + json.getString("ResponseStatus"));
                        String ResponseStatus = json.getString("ResponseStatus");
                        String token = json.optString("Token");
                        // Only the token is forwarded; the ResponseStatus read above is not passed
                        // on.
                        Intent intent = new Intent(Dashboard.this, FetchLocation_AePSLibrary.class);
                        intent.putExtra("token", token);
                        // startActivityForResult is called from the worker thread here, and the
                        // result returns under code 1.
                        startActivityForResult(intent, 1);

                    } else {
                        dialog.dismiss();
                        // The inactive-account status sends the member to Login; any other failure
                        // status is shown.
                        if(json.getString("ResponseStatus").contains("Your account not active"))
                        {
                            showToast("Toast  Please Login Again to Continue!!");
                            startActivity(new Intent(Dashboard.this,Login.class));
                        }else{
                            dialog.dismiss();
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }
                    }
                } catch (final InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }
    /**
     * Shows or logs a message from any thread. Text that contains "Toast" is shown from its first
     * space onward; anything else goes to the debug log only.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The check is for "Toast" anywhere in the text, not only at the start.
                if (toast.contains("Toast")) {
                    // indexOf finds the first space and substring keeps it, so "Toast Saved"
                    // displays " Saved" with a leading space.
                    int a = toast.indexOf(' ');
                    // Every call in this class passes text starting with "Toast " when it is meant
                    // for the screen.
                    String newToast = toast.substring(a);
                    Toast.makeText(ctx, newToast, Toast.LENGTH_SHORT).show();
                } else {
                    // Several methods pass the raw reply here, so the reply is logged under tag
                    // result and reaches the screen only if its own text contains "Toast".
                    Log.d("result", toast);
                }
            }
        });
    }

    // Get Slider Images URL
    private void getImagesliderAPI() {
        // Fetches banner image addresses on a worker thread and appends them to slider_image_list
        // on the main thread. Uses domain_name with operation banner and the same mcode, device id
        // and login ip pairs as the other requests.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        final String LoginIP = settings.getString("devip", "").toString();
        final String deviceID = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        final ArrayList key = new ArrayList<String>();
        final ArrayList data = new ArrayList<String>();
        // Banner data comes from domain_name, not the kyc domain used by the eKYC calls.
        data.add(getString(R.string.domain_name));
        data.add("banner");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("Key=" + key + "Data=" + data);
        // Only the final runOnUiThread block touches views or the shared list.
        Thread t = new Thread() {
            public void run() {
                // images is local to the worker and is handed over only inside the runnable below,
                // so the shared list is never changed off the main thread.
                final ArrayList<String> images = new ArrayList<>();
                GetResponce rst = new GetResponce(Dashboard.this, key, data);
                try {
                    // The raw reply is printed before parsing.
                    String res = rst.execute().get().toString();
                    System.out.println("res=" + res);
                    // The reply must hold a banner array; without it the parse throws into the
                    // placeholder branch.
                    JSONArray jarray = new JSONObject(res).getJSONArray("banner");
                    JSONObject jresult = jarray.getJSONObject(0);
                    // Each element contributes its SliderImageNew value in reply order; with three
                    // banners the pager gets three pages.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject banner = jarray.getJSONObject(i);
                        // getString throws for an element missing the field, and the entries read
                        // before it stay in images.
                        String imageURL = banner.getString("SliderImageNew");
                        images.add(imageURL);
                    }
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                } catch (JSONException e) {
                    // The placeholder gives the pager a single page after a parse failure.
                    images.add("http://");
                    e.printStackTrace();
                }
                // Interrupted or failed requests reach this point with an empty images list, which
                // adds nothing.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // addAll appends, so a second call in the same activity would add the
                        // banners again after the first set.
                        slider_image_list.addAll(images);
                        // Dots are redrawn with the first one highlighted, even if the pager is
                        // already on another page.
                        addBottomDots(0);
                        // Tells the pager that the list it was given has changed size.
                        sliderPagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // The thread is started without being stored; its result is applied whenever it finishes.
        t.start();
    }

    /**
     * Rebuilds the dot row from scratch: clears ll_dots, adds one bullet per slider entry in the
     * inactive colour, then recolours the one at currentPage. With three images and currentPage 2
     * the row has three dots and the third is dark. currentPage must be below the list size; the
     * length check only covers the empty list.
     */
    private void addBottomDots(int currentPage) {
        // The array is sized from the list at this moment, so dots always match the entries
        // present.
        dots = new TextView[slider_image_list.size()];
        // Clearing first stops dots piling up across repeated calls.
        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // fromHtml turns the character entity into a single bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#717171"));
            ll_dots.addView(dots[i]);
        }
        // With an empty list no dot exists, so the highlight step is skipped.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FF484444"));
    }

    /**
     * Runs on every return to the dashboard: restarts the update check, refreshes the balance and
     * closes the app when developer options are on. Because it repeats on each resume, that check
     * also runs after the member comes back from system settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mUpdateManager is built in onCreate, which always runs before the first onResume.
        mUpdateManager.start();
        // Same Balance call that SetData makes during creation.
        new Balance(ctx).onRestart();
        // May call finishAffinity, which closes this screen and the others in its task.
        displayErrorMessageIfDeveloperOptionsEnabled();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts page changes after the activity is gone.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }


    /**
     * Dispatches each tile click on its view id. Cases fall into groups: direct screen starts;
     * starts gated by rc, ap or ipe; BBPSInstaMainActivity with an operatorid category;
     * ServiceDetailForm with a title and servicetype; flows that reuse a cached same-day location;
     * and backend lookups whose reply picks the next screen.
     */
    @Override
    public void onClick(View v) {
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.fundrequest:
                // fundrequest opens Wallet.
                startActivity(new Intent(ctx, Wallet.class));
                break;
            case R.id.movetobank:
                startActivity(new Intent(ctx,MovetoBankCheck.class));
                break;
            case R.id.moneytransfer:
                // moneytransfer opens IDMRLatLong with no extras.
                startActivity(new Intent(ctx, IDMRLatLong.class));
                break;
            case R.id.accountopen:
                // The account-open tile asks savings or current first; the backend call happens
                // after a choice.
                showBottomDialogaccountopen();
                break;
            case R.id.iciciaeps:
                // Uses the ipe field read in onCreate, so a change since then is not seen until
                // the dashboard is recreated.
                if(ipe.compareToIgnoreCase("0")==0){
                    Toast.makeText(this, "Please Complete eKYC First", Toast.LENGTH_SHORT).show();
                }else {
                    callAepsServiceSDK();
                }
                break;
            case R.id.ministatement:
                startActivity(new Intent(ctx, FetchLocation.class));
                break;
            case R.id.icicimatm:
                // Reads ipe from settings afresh instead of the field, so a value updated since
                // onCreate is seen here.
                if(settings.getString("ipe","").toString().compareToIgnoreCase("0")==0){
                    Toast.makeText(this, "Complete your eKYC First!!", Toast.LENGTH_SHORT).show();
                }
                else {
                    // lastlocation "1" switches to reading currentdatandlatlon; any other value
                    // goes straight to the location screen.
                    if (settings.getString("lastlocation", "").toString().compareToIgnoreCase("1") == 0) {
                        // Today's date is formatted with the same pattern the stored date is
                        // compared against.
                        String pattern = "dd/MM/yyyy";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                        date = simpleDateFormat.format(new Date());
                        String dateLatLon = settings.getString("currentdatandlatlon", "");
                        // The stored value has three comma-separated parts, each with text before
                        // "=" and the value after; for example "d=<day>,lat=12.9,lon=77.5" gives
                        // finaldate <day>, finallat "12.9" and finallong "77.5".
                        String[] array = dateLatLon.split(",");
                        String datePart = array[0];
                        int a = datePart.indexOf("=");
                        // substring starts just after "="; a part with no "=" has index -1, so the
                        // whole part is kept.
                        String finaldate = datePart.substring((a + 1), array[0].length());
                        String latitude = array[1];
                        int b = latitude.indexOf("=");
                        String finallat = latitude.substring((b + 1), array[1].length());
                        String longitude = array[2];
                        int c = longitude.indexOf("=");
                        String finallong = longitude.substring((c + 1), array[2].length());
                        // Cached coordinates are reused only when the stored date equals today
                        // formatted as dd/MM/yyyy; any other day goes through the location screen
                        // again.
                        if (date.compareToIgnoreCase(finaldate) == 0) {

                            // Cached latitude and longitude go to the main screen as lat and lon
                            // extras.
                            startActivity(new Intent(this, FingpayMainActivity.class).putExtra("lat", finallat).putExtra("lon", finallong));

                        } else {

                            // A stale date sends the member to the location screen to obtain a
                            // fresh position.
                            startActivity(new Intent(this, FingPayGetLocation.class));
                        }


                    } else {
                        System.out.println("else call");
                        startActivity(new Intent(this, FingPayGetLocation.class));
                    }
                }
                break;
            case R.id.mobileprepaid:
                // rc "0" disables all the recharge tiles with the same admin message.
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    // The prepaid or postpaid choice is stored under prepost in LoginPrefs and
                    // also sent as the value extra.
                    SharedPreferences lsp = ctx.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = lsp.edit();
                    e.putString("prepost", "prepaid");
                    e.commit();
                    // commit above finishes the write before the Mobile screen starts.
                    startActivity(new Intent(ctx, Mobile.class).putExtra("value", "prepaid"));
                }
                break;
            case R.id.mobilepostpaid:
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences lsp = ctx.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = lsp.edit();
                    e.putString("prepost", "postpaid");
                    e.commit();
                    startActivity(new Intent(ctx, Mobile.class).putExtra("value", "postpaid"));
                }
                break;
            case R.id.datacard:
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    // Data card opens its own screen with no extras.
                    startActivity(new Intent(ctx, DataCard.class));
                }
                break;
            case R.id.dthrecharge:
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ctx, DTH.class));
                }
                break;
            case R.id.electricity:
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    // electricity in this group opens the offline terms screen, not the BBPS flow
                    // that electricitybbps uses.
                    startActivity(new Intent(ctx, OfflineTermsandcondition.class));
                }
                break;
            case R.id.landline:
                if (rc.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ctx, LandLine.class));
                }
                break;
            case R.id.gas:
                // Gas only shows a message; no screen opens.
                Toast.makeText(ctx, "Coming Soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.historyreports:
                // Both history tiles, for either group of members, open AllTransactionHistory.
                startActivity(new Intent(ctx, AllTransactionHistory.class));
                break;
            case R.id.finomatm:
                // ap "0" blocks finomatm; any other value, including missing, opens
                // FinoMainActivity.
                if (ap.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(ctx, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ctx, FinoMainActivity.class));
                }
                break;
            case R.id.finoaeps:
                // finoaeps goes straight to the backend token flow.
                callFinoAepsServiceSDK();
                break;
            case R.id.scanqrdtmd:
                // Also reached by clicks on the qrscan field, because it is bound to this id.
                startActivity(new Intent(this, DownlineMembers.class));
                break;
            case R.id.historyreportsdtmd:
                startActivity(new Intent(this, AllTransactionHistory.class));
                break;
            case R.id.upitransfer:
                Toast.makeText(ctx, "Service Coming Soon...!!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cbsys:
                startActivity(new Intent(this, ExpressLoginSignup.class));
                break;
            case R.id.scanqr:
                // Both scan tiles open DecoderActivity.
                startActivity(new Intent(this, DecoderActivity.class));
                break;
            case R.id.qrscan:
                // The qrscan case uses the same target as scanqr.
                startActivity(new Intent(this, DecoderActivity.class));
                break;
            case R.id.acceptmoneydtmd:
                startActivity(new Intent(this, FundRequestActivity.class));
                break;
            case R.id.memberregdtmd:
                // Member registration starts with the PreValidation screen in the
                // MemberRegistration package.
                startActivity(new Intent(this, com.TorriRo.MemberRegistration.PreValidation.class));
                break;
            case R.id.acceptmoney:
                // acceptmoney opens the QR code screen; acceptmoneydtmd above opens the fund
                // request screen instead.
                startActivity(new Intent(this, Activity_QRcode.class));
                break;
            case R.id.taxation:
                Toast.makeText(ctx, "Service Coming Soon!!!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gaspostpaid:
                // Each bill tile opens the same BBPS screen and differs only in the operatorid
                // category string it sends.
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Gas"));
                break;
            case R.id.water:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Water"));
                break;
            case R.id.broadband:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Broadband Postpaid"));
                break;
            case R.id.loan:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Loan Repayment"));
                break;
            case R.id.fasttag:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Fastag"));
                break;
            case R.id.pipedgas:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "LPG Gas"));
                break;
            case R.id.insurance:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Insurance"));
                break;
            case R.id.housing:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Housing Society"));
                break;
            case R.id.cabletv:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Cable TV"));
                break;
            case R.id.municipal:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Municipal"));
                break;
            case R.id.subscription:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Subscription"));
                break;
            case R.id.education:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Education"));
                break;
            case R.id.electricitybbps:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Electricity"));
                break;
            case R.id.landlinebbps:
                startActivity(new Intent(this, BBPSInstaMainActivity.class).putExtra("operatorid", "Landline Postpaid"));
                break;

            case R.id.savingaccount:
                // title labels the form, and servicetype is "Banking" for the account and loan
                // tiles and "Other" for the tax and registration tiles.
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Saving Account").putExtra("servicetype", "Banking"));
                break;
            case R.id.supersavingpack:
                // Super saving pack has its own screen but sends the same two extras as the forms.
                startActivity(new Intent(this, SuperSavingPack.class).putExtra("title", "Super Saving Pack").putExtra("servicetype", "Banking"));
                break;
            case R.id.homeloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Home Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.businessloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Business Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.personalloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Personal Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.vehicleloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Vehicle Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.educationalloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Educational Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.goldloan:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Gold Loan").putExtra("servicetype", "Banking"));
                break;
            case R.id.loanrepay:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Loan Repayment").putExtra("servicetype", "Banking"));
                break;
            case R.id.gst:
                // From here the forms use servicetype "Other".
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "GST").putExtra("servicetype", "Other"));
                break;
            case R.id.incometaxreturn:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Income Tax Return").putExtra("servicetype", "Other"));
                break;
            case R.id.licences:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "License").putExtra("servicetype", "Other"));
                break;
            case R.id.planning:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Planning").putExtra("servicetype", "Other"));
                break;
            case R.id.estimations:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Estimations").putExtra("servicetype", "Other"));
                break;
            case R.id.companyregister:
                startActivity(new Intent(this, ServiceDetailForm.class).putExtra("title", "Company Registration").putExtra("servicetype", "Other"));
                break;
            case R.id.aadharpay:
                // Same cached-location check as icicimatm but with no ipe gate; a same-day match
                // opens AadharPayMain directly.
                if (settings.getString("lastlocation", "").toString().compareToIgnoreCase("1") == 0) {
                    String pattern = "dd/MM/yyyy";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                    date = simpleDateFormat.format(new Date());
                    String dateLatLon = settings.getString("currentdatandlatlon", "");
                    String[] array = dateLatLon.split(",");
                    String datePart = array[0];
                    int a = datePart.indexOf("=");
                    String finaldate = datePart.substring((a + 1), array[0].length());
                    String latitude = array[1];
                    int b = latitude.indexOf("=");
                    String finallat = latitude.substring((b + 1), array[1].length());
                    String longitude = array[2];
                    int c = longitude.indexOf("=");
                    String finallong = longitude.substring((c + 1), array[2].length());
                    if (date.compareToIgnoreCase(finaldate) == 0) {
                          // Cached coordinates are passed on as lat and lon.
                          startActivity(new Intent(this, AadharPayMain.class).putExtra("lat", finallat).putExtra("lon", finallong));
                    } else {
                        startActivity(new Intent(this, FetchLocationaadharPay.class));
                    }
                } else {
                    System.out.println("else call");
                    startActivity(new Intent(this, FetchLocationaadharPay.class));

                }
                break;

            case R.id.mpos:
                // mPOS checks with the backend before choosing between onboarding and the device
                // screen.
                callCheckmPOS();
                break;
            case R.id.busbooking:
                startActivity(new Intent(ctx, ActivityBusMain.class));
                break;
            case R.id.nsdlpan:
                // NSDL PAN runs a backend agent check first.
                checkNSDLPan();
                break;
            case R.id.irct:
                // The railway tile runs a backend check whose reply code picks one of five paths.
                callIRCTCAPI();
                break;
            case R.id.cashcollection:
                // Cash collection fetches CMS info from the backend before opening the location
                // screen.
                getCMSData();
                break;
            case R.id.devicebooking:
                // MatmBooking receives a title and the webservice name it should use.
                startActivity(new Intent(this,MatmBooking.class).putExtra("title","Device Booking").putExtra("webservice","matmd"));
                break;
           case R.id.airtelcms:
                // airtelcms opens CMS2LatLong directly.
                startActivity(new Intent(ctx, CMS2LatLong.class));
                break;
            case R.id.nicefranchise:
                // Fixed web pages open through openCustomTab, which falls back to a plain view
                // intent if the tab cannot launch.
                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
                openCustomTab(Dashboard.this, builder2.build(),
                        Uri.parse("https://portal.example/start-nice-franchise/"), "https://portal.example/start-nice-franchise/");
                break;
            case R.id.wifibusiness:
                CustomTabsIntent.Builder builder3 = new CustomTabsIntent.Builder();
                openCustomTab(Dashboard.this, builder3.build(),
                        Uri.parse("https://portal.example/apply-for-wifi-business/"), "https://portal.example/apply-for-wifi-business/");
                break;
            case R.id.utipan:
                // UTI PAN runs a JSON agent check through callUTIAPI.
                callUTIAPI();
                break;
            case R.id.airtelaeps:
                // airtelaeps runs the agent data lookup in callAirtelAePSAPI.
                callAirtelAePSAPI();
                break;
            case R.id.movetobankdash:
                // movetobankdash and movetobank open the same check screen.
                startActivity(new Intent(ctx,MovetoBankCheck.class));
                break;

        }
    }

    //============================================Account Open(Bottom Dialog)========================================
    public void showBottomDialogaccountopen() {
        // Bottom sheet with two buttons: savings sends isca "0" and current sends "1" to
        // getAccountOpeningAPI; the sheet closes right after the request starts.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomdialogaccountopen, null));
        Button saving = mBottomSheetDialog.findViewById(R.id.savingaccount);
        Button current = mBottomSheetDialog.findViewById(R.id.currentaccount);
        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs on its own thread, so dismissing the sheet right after does not
                // cancel it.
                getAccountOpeningAPI("0");
                mBottomSheetDialog.dismiss();
            }
        });
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" selects a current account in the isca parameter.
                getAccountOpeningAPI("1");

                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Posts getaccountopen with the isca choice as a sixth key and data pair. A reply whose code
     * branch opens the account page goes to a custom tab when ResponseURL is non-empty; code
     * exactly "2" opens AxisaccountOpen with amount; other codes show the status or, for an
     * inactive account, open Login.
     */
    private void getAccountOpeningAPI(final String current) {
        SharedPreferences usersp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String LoginIP = usersp.getString("devip", "").toString();
        final String deviceID = usersp.getString("devid", "").toString();
        final String mcode = usersp.getString("mcode", "").toString();
        // Raw lists with six matching entries; isca must stay last in both.
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.kyc_domain_name));
        data.add("getaccountopen");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        // current is "0" or "1" from the bottom sheet.
        data.add(current);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        // Key position matches the data entry added last.
        key.add("isca");
        System.out.println("key=" + key + "data=" + data);
        // This method does not show the spinner before its request.
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(ctx, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    // The raw reply is passed to showToast, which logs it unless it contains
                    // "Toast".
                    showToast(responce);
                    JSONObject json = new JSONObject(responce).getJSONArray("getaccountopen").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        String ResponseURL = json.optString("ResponseURL");
                        dialog.dismiss();
                        // compareToIgnoreCase against "" is non-zero only for a non-empty address,
                        // so an empty ResponseURL opens nothing.
                        if (ResponseURL.compareToIgnoreCase("") != 0) {
                            CustomTabsIntent.Builder builder3 = new CustomTabsIntent.Builder();
                            openCustomTab(Dashboard.this, builder3.build(),
                                    Uri.parse(ResponseURL), ResponseURL);
                        }
                    }else  if (json.getString("ResponseCode").compareToIgnoreCase("2")==0) {
                       // amount defaults to "" when the reply lacks it.
                       String amount = json.optString("amount");
                        // Code "2" opens the account screen with the amount and leaves the spinner
                        // state unchanged.
                        startActivity(new Intent(Dashboard.this,AxisaccountOpen.class).putExtra("amount",amount));
                    } else {
                        dialog.dismiss();
                        // An inactive-account status is shown as another device being logged in,
                        // then Login opens.
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }

    /**
     * Opens url in a custom tab pinned to one browser package. If launching throws, for example
     * when that package is absent, it falls back to a plain ACTION_VIEW intent so the system picks
     * a handler. Callers pass the same address as uri and url.
     */
    public void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, String url) {
        try {
            // Setting the package makes the launch target that single browser instead of the
            // default one.
            String packageName = "com.android.chrome";
            customTabsIntent.intent.setPackage(packageName);
            // launchUrl starts the tab from the given activity.
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            // The fallback parses url itself; the uri argument is not used here.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Requests mpos_getdata and picks the next screen from the reply: a code branch for onboarding
     * opens CredoFetchLocation for a result with the whole merchant record and the app logo; a
     * code containing "2" opens mPOSCredoMain with the device serial and options; other replies
     * show the status or open Login.
     */
    private void callCheckmPOS() {
        SharedPreferences usersp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String LoginIP = usersp.getString("devip", "").toString();
        final String deviceID = usersp.getString("devid", "").toString();
        final String mcode = usersp.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        // This call goes to the kyc domain like the other lookups.
        data.add(getString(R.string.kyc_domain_name));
        data.add("mpos_getdata");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("key=" + key + "data=" + data);
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(ctx, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    JSONObject json = new JSONObject(responce).getJSONArray("mpos_getdata").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        String ResponseStatus = json.optString("ResponseStatus");
                        dialog.dismiss();
                        // The logo is encoded to PNG bytes so it can travel as a byte-array extra;
                        // PNG is lossless, so the quality value 100 has no effect.
                        Bitmap bmImg = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // stream collects the encoded image in memory and toByteArray copies it
                        // out.
                        bmImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        // Each extra maps a reply field to the key the next screen receives, and
                        // some names change on the way, such as loginid to loginID, pan to
                        // pannumber and AccountNumber to bankinformation; the whole reply also
                        // goes as fulljson.
                        startActivityForResult(new Intent(Dashboard.this, CredoFetchLocation.class)
                                .putExtra("mid", json.optString("mid"))
                                .putExtra("pin", json.optString("pin"))
                                .putExtra("loginID", json.optString("loginid"))
                                .putExtra("title", json.optString("title"))
                                .putExtra("FirstName", json.optString("FirstName"))
                                .putExtra("LastName", json.optString("LastName"))
                                .putExtra("address", json.optString("address"))
                                .putExtra("pincode", json.optString("pincode"))
                                .putExtra("mobile", json.optString("mobile"))
                                .putExtra("email", json.optString("Email"))
                                .putExtra("pannumber", json.optString("pan"))
                                .putExtra("shopName", json.optString("shopName"))
                                .putExtra("businessnature", json.optString("businessnature"))
                                .putExtra("mcc", json.optString("mcc"))
                                .putExtra("monthvolume", json.optString("monthvolume"))
                                .putExtra("averagevolume", json.optString("averagecolume"))
                                .putExtra("DOB", json.optString("DOB"))
                                .putExtra("panfilepath", json.optString("PanFile"))
                                .putExtra("aadharfilepath", json.optString("aadharFile_f"))
                                .putExtra("aadharbackfilepath", json.optString("aadharFile_b"))
                                .putExtra("ifsccode", json.optString("ifsc"))
                                .putExtra("bankinformation", json.optString("AccountNumber"))
                                .putExtra("ChequeFile", json.optString("ChequeFile"))
                                .putExtra("fulljson", responce)
                                .putExtra("logo", byteArray), 1);
                    } else if (json.optString("ResponseCode").contains("2")) {
                        dialog.dismiss();
                        // The options array is forwarded as its JSON text, so the receiving screen
                        // has to parse it again.
                        startActivity(new Intent(Dashboard.this, mPOSCredoMain.class).putExtra("deviceserial", json.optString("deviceserial"))
                                .putExtra("options", json.getJSONArray("options").toString()));
                    } else {
                        dialog.dismiss();
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }

//=========================================================== CMS Call ====================================================================================

    private void getCMSData() {
        // Requests ipe_CMS_info from the kyc backend; on success opens FingPayCMSGetLocation with
        // the how-to text, commission and banner fields, otherwise shows the status or opens
        // Login.
        SharedPreferences usersp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String LoginIP = usersp.getString("devip", "").toString();
        final String deviceID = usersp.getString("devid", "").toString();
        final String mcode = usersp.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.kyc_domain_name));
        data.add("ipe_CMS_info");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        // Here the spinner is shown after the request lists are built and before the thread
        // starts.
        dialog.show();
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(ctx, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    JSONObject json = new JSONObject(responce).getJSONArray("ipe_CMS_info").getJSONObject(0);
                    // Raw reply goes to showToast, which logs it.
                    showToast(responce);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        String ResponseStatus = json.optString("ResponseStatus");
                        String howto_CMS = json.optString("howto_cms");
                        String cms_comm = json.optString("cms_comm");
                        String cms_banner = json.optString("cms_banner");
                        // Three fields are forwarded under the same names they have in the reply.
                        startActivity(new Intent(ctx, FingPayCMSGetLocation.class)
                                .putExtra("howto_cms", howto_CMS)
                                .putExtra("cms_comm", cms_comm)
                                .putExtra("cms_banner", cms_banner));
                    } else {
                        dialog.dismiss();
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }

    /**
     * Replaces the default back action with a confirm dialog. OK closes every activity of this
     * task with finishAffinity on API 16 and above, or only this one below that; Cancel closes the
     * dialog and leaves the screen as it is.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Want to Quit Your Application")
                .setMessage("You can Close Your Application by pressing OK button Or click CANCEL to stay continue..")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity exists from API 16, so older versions fall back to
                        // finish.
                        if (Build.VERSION.SDK_INT >= 16)
                            finishAffinity();
                        else
                            finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.drawable.confirmalert)
                .show();
    }

    /**
     * Requests nsdl_agentinfo from the NSDL domain. Code branch "1" opens NSDLPanMain with both
     * charges, branch "2" adds the fee, and both pass on which branch was taken; other replies
     * show the status or open Login.
     */
    private void checkNSDLPan() {
        dialog.show();
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        final ArrayList key = new ArrayList<String>();
        final ArrayList data = new ArrayList<String>();
        // This service has its own domain string, unlike the kyc calls.
        final String URL = getString(R.string.nsdlpan_domain_name);
        final String LoginIP = settings.getString("devip", "").toString();
        final String deviceID = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        data.add(URL);
        data.add("nsdl_agentinfo");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("Key=" + key + "Data=" + data);
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(Dashboard.this, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    // The raw reply is logged through showToast before parsing.
                    showToast(responce);

                    JSONObject json = new JSONObject(responce).getJSONArray("nsdl_agentinfo").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + json.getString("ResponseStatus"));
                        String p_charge = json.optString("p_charge");
                        String d_charge = json.optString("d_charge");
                        // The ResponseCode extra is fixed to "1" or "2" by the branch taken, not
                        // copied from the reply.
                        startActivity(new Intent(Dashboard.this, NSDLPanMain.class).putExtra("p_charge", p_charge).putExtra("d_charge", d_charge).putExtra("ResponseCode", "1"));
                    } else if (json.getString("ResponseCode").contains("2")) {
                        dialog.dismiss();
                        showToast("Toast " + json.getString("ResponseStatus"));
                        String p_charge = json.optString("p_charge");
                        String d_charge = json.optString("d_charge");
                        String Fee = json.optString("Fee");
                        // Only this branch adds fee, under the lower-case key fee.
                        startActivity(new Intent(Dashboard.this, NSDLPanMain.class).putExtra("p_charge", p_charge)
                                .putExtra("d_charge", d_charge).putExtra("fee", Fee).putExtra("ResponseCode", "2"));
                    } else {
                        dialog.dismiss();
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast  Please Login Again to Continue!!");
                            startActivity(new Intent(Dashboard.this, Login.class));
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }

                    }
                } catch (final InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();

    }

    ////  FinoAePS Selection
    public void showBottomFinoAePSchoose() {
        // Two-button sheet: the old path uses the cached-location flow in callFinoAePS, the new
        // one the backend token flow in callFinoAepsServiceSDK. The sheet is dismissed before
        // either one starts.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomfinoaepsselection, null));
        final Button oldaeps = mBottomSheetDialog.findViewById(R.id.proceedwithold);
        final Button newaeps = mBottomSheetDialog.findViewById(R.id.proceedwithnew);
        // callFinoAePS posts its work to the main thread and opens a screen at once, with no
        // network call.
        oldaeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                callFinoAePS();
            }
        });
        // The new path runs a backend request on a worker thread.
        newaeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                callFinoAepsServiceSDK();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Requests fino_getdata from domain_name_CF and, on success, starts FetchLocation_FinoAePS for
     * a result with the token, MT, a balance-enquiry selector and the logo bytes. Unlike its
     * siblings it neither shows nor dismisses the spinner, and an inactive-account status only
     * shows a message, with no move to Login.
     */
    private void callFinoAepsServiceSDK() {
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        final String LoginIP = settings.getString("devip", "").toString();
        final String deviceID = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        // Uses the CF domain, shared with the railway lookup.
        data.add(getString(R.string.domain_name_CF));
        data.add("fino_getdata");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("Key=" + key + "\n Data=" + data);
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(Dashboard.this, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    JSONObject json = new JSONObject(responce).getJSONArray("fino_getdata").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        showToast("Toast " + json.getString("ResponseStatus"));
                        String ResponseStatus = json.getString("ResponseStatus");
                        String token = json.optString("Token");
                        String MT = json.optString("MT");
                        Bitmap bmImg = BitmapFactory.decodeResource(getResources(),R.drawable.logo);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmImg.compress(Bitmap.CompressFormat.PNG,100, stream);
                        byte[] byteArray = stream.toByteArray();
                        Intent intent = new Intent(Dashboard.this, FetchLocation_FinoAePS.class);
                        intent.putExtra("token", token);
                        intent.putExtra("MT", MT);
                        // ministateSelect is fixed to "balanceenq" for this entry point.
                        intent.putExtra("ministateSelect", "balanceenq");
                        intent.putExtra("logo",byteArray);
                        // The result returns to onActivityResult under the shared request code 1.
                        startActivityForResult(intent, 1);


                    } else {
                        // Both status cases only show a message; no screen opens.
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast  Please Login Again to Continue!!");

                        } else {
                            showToast("Toast "+ json.getString("ResponseStatus"));
                        }
                    }
                } catch (final InterruptedException e) {
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }

    /**
     * Opens the old AePS flow on the main thread: with lastlocation "1" and a stored date equal to
     * today it opens AepsMainFino with the cached coordinates, otherwise LocalMembers. It relies
     * on settings having been set in onCreate.
     */
    private void callFinoAePS() {
        // Posting to the main thread lets it be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // A missing lastlocation key reads as "" and goes to LocalMembers.
                if (settings.getString("lastlocation", "").toString().compareToIgnoreCase("1") == 0) {
                    String pattern = "dd/MM/yyyy";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                    date = simpleDateFormat.format(new Date());
                    String dateLatLon = settings.getString("currentdatandlatlon", "");
                    // Same parsing as the mATM and Aadhaar Pay tiles; only a same-day match skips
                    // the location step.
                    String[] array = dateLatLon.split(",");
                    String date1 = array[0];
                    int a = date1.indexOf("=");
                    String finaldate = date1.substring((a + 1), array[0].length());
                    String latitude = array[1];
                    int b = latitude.indexOf("=");
                    String finallat = latitude.substring((b + 1), array[1].length());
                    String longitude = array[2];
                    int c = longitude.indexOf("=");
                    String finallong = longitude.substring((c + 1), array[2].length());
                    if (date.compareToIgnoreCase(finaldate) == 0) {
                        startActivity(new Intent(Dashboard.this, AepsMainFino.class).putExtra("lat", finallat).putExtra("lon", finallong));
                    } else {
                        // LocalMembers is the fallback whenever no same-day location is stored.
                        startActivity(new Intent(Dashboard.this, LocalMembers.class));
                    }
                } else {
                    System.out.println("else call");
                    startActivity(new Intent(Dashboard.this, LocalMembers.class));
                }
            }
        });

    }


    //============================================== UTI PAN Service ================================================
    private void callUTIAPI() {
        // Posts a Gson-serialized UTIPANModel with action UTI and step checkagent through
        // OkhttpPost.postUTIPAN on a worker thread. The reply holds a checkagent array whose first
        // element carries an outer ResponseCode and a nested psainfo array. Outer "1" hands
        // control to the inner psainfo code: "1" opens the coupon purchase screen, "99" or "2" the
        // registration screen; an outer code other than "1" shows the status.
        dialog.show();
        SharedPreferences lsp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String LoginIP = lsp.getString("devip", "").toString();
        String deviceID = lsp.getString("devid", "").toString();
        String mcode = lsp.getString("mcode", "").toString();
        // The request body is built from the model object instead of key and data lists.
        Gson gson = new Gson();
        UTIPANModel request = new UTIPANModel();
        request.setAction("UTI");
        request.setStep("checkagent");
        request.setMcode(mcode);
        request.setDeviceid(deviceID);
        request.setLoginip(LoginIP);
        // toJson serializes the model's fields into the body string sent below.
        final String jsonString = gson.toJson(request);
        System.out.println("request" + jsonString);
        Thread thread = new Thread() {
            public void run() {
                try {
                    // postUTIPAN blocks this worker thread until the reply arrives and can throw
                    // IOException.
                    String response = OkhttpPost.postUTIPAN(jsonString);
                    System.out.println("response is" + response);
                    // The reply must have a checkagent array; otherwise the JSON catch closes the
                    // spinner.
                    JSONArray JsonArray = new JSONObject(response).getJSONArray("checkagent");
                    JSONObject returnsdkcallresponse = JsonArray.getJSONObject(0);
                    String responsecode = returnsdkcallresponse.optString("ResponseCode");
                    if (responsecode.compareToIgnoreCase("1") == 0) {
                        dialog.dismiss();
                        // Only the first psainfo entry decides the next screen.
                        JSONObject psainfo = returnsdkcallresponse.getJSONArray("psainfo").getJSONObject(0);
                        String Responsecode = psainfo.optString("ResponseCode");
                        if (Responsecode.compareToIgnoreCase("1") == 0) {
                            String ResponseStatus = psainfo.optString("ResponseStatus");
                            String psaid = psainfo.optString("psaid");
                            String ShopName = psainfo.optString("ShopName");
                            String PersonName = psainfo.optString("PersonName");
                            String Address = psainfo.optString("Address");
                            String State = psainfo.optString("State");
                            String District = psainfo.optString("District");
                            String Town = psainfo.optString("Town");
                            String ZipCode = psainfo.optString("ZipCode");
                            String EmailID = psainfo.optString("EmailID");
                            String Mobile = psainfo.optString("Mobile");
                            String PANNo = psainfo.optString("PANNo");
                            String RefIdno = psainfo.optString("RefIdno");
                            String Status = psainfo.optString("Status");
                            String Remark = psainfo.optString("Remark");
                            String ApproveDate = psainfo.optString("ApproveDate");
                            JSONArray chargeinfo = returnsdkcallresponse.optJSONArray("chargeinfo");
                            JSONObject chargeinfojson = chargeinfo.getJSONObject(0);
                            String PhysicalRate = chargeinfojson.optString("Physical_Rate");
                            String DigitalRate = chargeinfojson.optString("Digital_Rate");
                            JSONArray recenttxn = returnsdkcallresponse.optJSONArray("recenttxn");
                            // recenttxn may be missing or empty; optJSONObject then yields null,
                            // an empty object is used, and CouponCount becomes "".
                            JSONObject recenttxnobject = recenttxn != null && recenttxn.optJSONObject(0) != null ? recenttxn.optJSONObject(0) : new JSONObject();
                            String Date = recenttxnobject.optString("Date");
                            String CouponCount = recenttxnobject.optString("CouponCount");
                            // The Date extra carries ApproveDate, not the recent transaction date
                            // read just above.
                            startActivity(new Intent(Dashboard.this, UTICouponPurchase.class)
                                    .putExtra("CouponCount", CouponCount)
                                    .putExtra("PSAName", PersonName)
                                    .putExtra("psaid", psaid)
                                    .putExtra("Status", Status)
                                    .putExtra("Date", ApproveDate)
                                    .putExtra("Physical_Rate", PhysicalRate)
                                    .putExtra("Digital_Rate", DigitalRate));
                        } else if (Responsecode.compareToIgnoreCase("99") == 0) {

                            // Inner code "99" shows the status, then opens registration with the
                            // stored details.
                            showToast("Toast " + psainfo.optString("ResponseStatus"));
                            String ResponseCode = psainfo.optString("ResponseCode");
                            String ResponseStatus = psainfo.optString("ResponseStatus");
                            String psaid = psainfo.optString("psaid");
                            String ShopName = psainfo.optString("ShopName");
                            String PersonName = psainfo.optString("PersonName");
                            String Address = psainfo.optString("Address");
                            String State = psainfo.optString("State");
                            String District = psainfo.optString("District");
                            String Town = psainfo.optString("Town");
                            String ZipCode = psainfo.optString("ZipCode");
                            String EmailID = psainfo.optString("EmailID");
                            String Mobile = psainfo.optString("Mobile");
                            String PANNo = psainfo.optString("PANNo");
                            String RefIdno = psainfo.optString("RefIdno");
                            String Status = psainfo.optString("Status");
                            String Remark = psainfo.optString("Remark");
                            JSONArray chargeinfo = returnsdkcallresponse.optJSONArray("chargeinfo");
                            // Here chargeinfo is null-guarded, so a missing array yields empty
                            // rates.
                            JSONObject chargeinfojson = chargeinfo != null && chargeinfo.optJSONObject(0) != null ? chargeinfo.optJSONObject(0) : new JSONObject();
                            String PhysicalRate = chargeinfojson.optString("Physical_Rate");
                            String DigitalRate = chargeinfojson.optString("Digital_Rate");
                            JSONArray recenttxn = returnsdkcallresponse.optJSONArray("recenttxn");
                            JSONObject recenttxnobject = recenttxn != null && recenttxn.optJSONObject(0) != null ? recenttxn.optJSONObject(0) : new JSONObject();
                            String Date = recenttxnobject.optString("Date");
                            String CouponCount = recenttxnobject.optString("CouponCount");
                            // The ResponseCode extra passes "99" here, or "2" in the next branch,
                            // through to the registration screen.
                            startActivity(new Intent(Dashboard.this, UTIPSARegistration.class)
                                    .putExtra("ResponseCode", ResponseCode)
                                    .putExtra("fullname", PersonName)
                                    .putExtra("ShopName", ShopName)
                                    .putExtra("Remark", Remark)
                                    .putExtra("Mobile", Mobile)
                                    .putExtra("EmailID", EmailID)
                                    .putExtra("Address", Address)
                                    .putExtra("State", State)
                                    .putExtra("District", District)
                                    .putExtra("Town", Town)
                                    .putExtra("ZipCode", ZipCode)
                                    .putExtra("PANNo", PANNo)
                                    .putExtra("RefIdno", RefIdno)
                                    .putExtra("psaid", psaid));

                        } else if (Responsecode.compareToIgnoreCase("2") == 0) {
                            showToast("Toast " + psainfo.optString("ResponseStatus"));
                            String ResponseCode = psainfo.optString("ResponseCode");
                            String ResponseStatus = psainfo.optString("ResponseStatus");
                            String psaid = psainfo.optString("psaid");
                            String ShopName = psainfo.optString("ShopName");
                            String PersonName = psainfo.optString("PersonName");
                            String Address = psainfo.optString("Address");
                            String State = psainfo.optString("State");
                            String District = psainfo.optString("District");
                            String Town = psainfo.optString("Town");
                            String ZipCode = psainfo.optString("ZipCode");
                            String EmailID = psainfo.optString("EmailID");
                            String Mobile = psainfo.optString("Mobile");
                            String PANNo = psainfo.optString("PANNo");
                            String RefIdno = psainfo.optString("RefIdno");
                            String Status = psainfo.optString("Status");
                            String Remark = psainfo.optString("Remark");
                            JSONArray chargeinfo = returnsdkcallresponse.optJSONArray("chargeinfo");
                            JSONObject chargeinfojson = chargeinfo != null && chargeinfo.optJSONObject(0) != null ? chargeinfo.optJSONObject(0) : new JSONObject();
                            String PhysicalRate = chargeinfojson.optString("Physical_Rate");
                            String DigitalRate = chargeinfojson.optString("Digital_Rate");
                            JSONArray recenttxn = returnsdkcallresponse.optJSONArray("recenttxn");
                            JSONObject recenttxnobject = recenttxn != null && recenttxn.optJSONObject(0) != null ? recenttxn.optJSONObject(0) : new JSONObject();
                            String Date = recenttxnobject.optString("Date");
                            String CouponCount = recenttxnobject.optString("CouponCount");
                            startActivity(new Intent(Dashboard.this, UTIPSARegistration.class)
                                    .putExtra("ResponseCode", ResponseCode)
                                    .putExtra("fullname", PersonName)
                                    .putExtra("ShopName", ShopName)
                                    .putExtra("Remark", Remark)
                                    .putExtra("Mobile", Mobile)
                                    .putExtra("EmailID", EmailID)
                                    .putExtra("Address", Address)
                                    .putExtra("State", State)
                                    .putExtra("District", District)
                                    .putExtra("Town", Town)
                                    .putExtra("ZipCode", ZipCode)
                                    .putExtra("PANNo", PANNo)
                                    .putExtra("RefIdno", RefIdno)
                                    .putExtra("psaid", psaid));

                        }
                    } else {
                        // An outer code other than "1" shows the outer status text.
                        dialog.dismiss();
                        showToast("Toast " + returnsdkcallresponse.optString("ResponseStatus"));

                    }
                } catch (IOException e) {
                    // Network and parse failures close the spinner and print the error; the member
                    // sees no message.
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
         //=====================================================IRCTC=================================================
    private void callIRCTCAPI() {
        // Requests irctc_getdata from domain_name_CF and branches on the reply code: a code branch
        // for onboarding opens IRCTCOnboarding with fee and member details; "2" opens the external
        // app or its store page; "3" shows the status; "4" and "5" open TaxWebView with encrypted
        // data; other codes show the status or open Login.
        SharedPreferences usersp = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String LoginIP = usersp.getString("devip", "").toString();
        final String deviceID = usersp.getString("devid", "").toString();
        final String mcode = usersp.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        // Shares the CF domain with the Fino SDK call.
        data.add(getString(R.string.domain_name_CF));
        data.add("irctc_getdata");
        data.add(mcode);
        data.add(deviceID);
        data.add(LoginIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("key=" + key + "data=" + data);
        // The spinner is shown after the request lists are built.
        dialog.show();
        Thread t = new Thread() {
            public void run() {
                GetResponce rst = new GetResponce(ctx, key, data);
                try {
                    String responce = rst.execute().get().toString();
                    // The raw reply is logged through showToast before parsing.
                    showToast(responce);
                    JSONObject json = new JSONObject(responce).getJSONArray("irctc_getdata").getJSONObject(0);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // fee is sent as amount, and name and email as membername and emailid.
                        startActivity(new Intent(Dashboard.this, IRCTCOnboarding.class)
                                .putExtra("amount", json.optString("fee"))
                        .putExtra("memberid",json.optString("memberid"))
                                .putExtra("membername",json.optString("name"))
                                .putExtra("mobile",json.optString("mobile"))
                                .putExtra("emailid",json.optString("email"))
                                .putExtra("city",json.optString("city")));
                    }else  if (json.getString("ResponseCode").compareToIgnoreCase("2")==0){
                        dialog.dismiss();
                        // The external app is looked up by a fixed package name.
                        PackageManager manager = getPackageManager();
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, and that selects the store fallback below.
                        Intent myAppLinkToMarket = manager.getLaunchIntentForPackage("cris.org.in.prs.ima");
                        if (myAppLinkToMarket != null) {
                            try {
                                // The launch intent's action is replaced with ACTION_SEND before
                                // starting it; a failure to start is caught and shown as a
                                // message.
                                myAppLinkToMarket.setAction(Intent.ACTION_SEND);
                                startActivity(myAppLinkToMarket);
                            } catch (Exception ex) {
                                showToast("Toast Something went wrong");
                                ex.printStackTrace();
                            }

                        } else {
                            //if IRCTC app not installed, open Play Store to install it
                             DownloadApplicationforIRCTC();
                         }
                    }else  if (json.getString("ResponseCode").compareToIgnoreCase("3")==0){
                        // Code "3" only shows the status text.
                        dialog.dismiss();
                        showToast("Toast " + json.optString("ResponseStatus"));
                    }
                    else  if (json.getString("ResponseCode").compareToIgnoreCase("4")==0){
                        dialog.dismiss();
                        showToast("Toast " + json.optString("ResponseStatus"));
                        // The value is sent as a form-style body "encData=<value>" under the
                        // postData extra, with a fixed page label and address.
                        String encdata="encData="+json.optString("encData");
                        Intent intent=new Intent(Dashboard.this, TaxWebView.class);
                        intent.putExtra("postData",encdata);
                        intent.putExtra("label","IRCTC OnBoarding");
                        intent.putExtra("url","https://myrailway.in/irctc-onboarding/ApplyNow.aspx");

                        startActivity(intent);
                    }
                    else  if (json.getString("ResponseCode").compareToIgnoreCase("5")==0) {
                        // Code "5" is handled exactly like "4".
                        dialog.dismiss();
                        showToast("Toast " + json.optString("ResponseStatus"));
                        String encdata="encData="+json.optString("encData");
                        Intent intent=new Intent(Dashboard.this, TaxWebView.class);
                        intent.putExtra("postData", encdata);
                        intent.putExtra("label", "IRCTC OnBoarding");
                        intent.putExtra("url", "https://myrailway.in/irctc-onboarding/ApplyNow.aspx");
                        startActivity(intent);
                    }
                    else {
                        // Remaining codes follow the shared pattern: an inactive account opens
                        // Login, anything else shows the status.
                        dialog.dismiss();
                        if (json.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(Dashboard.this, Login.class));
                        } else {
                            showToast("Toast " + json.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (final ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

        };
        t.start();
    }

    /**
     * Sends the member to the store listing of the external app on the main thread. It tries the
     * market: scheme first; ActivityNotFoundException, raised when no app handles that scheme,
     * switches to the web address of the same listing, and any other exception is only printed.
     */
    private void DownloadApplicationforIRCTC() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The message is shown before the store opens.
                    Toast.makeText(Dashboard.this, "Please download Required App From Play Store...", Toast.LENGTH_SHORT).show();
                    // market: links open an installed store app directly.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cris.org.in.prs.ima")));
                } catch (ActivityNotFoundException anfe) {
                    // The web address opens in any browser when no store app is present.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=cris.org.in.prs.ima")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
   }

    /**
     * Reads the development settings flag. The Global key name is passed to
     * Settings.Secure.getInt, and the default 0 treats an absent value as off; any non-zero value
     * counts as on.
     */
    public boolean isDeveloperOptionsEnabled() {
        // getInt with a default does not throw when the setting is missing.
        return Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * When developer options are on, shows a long message and closes the task. onResume calls
     * this, so the dashboard cannot stay open while the flag is set.
     */
    public void displayErrorMessageIfDeveloperOptionsEnabled() {
        if (isDeveloperOptionsEnabled()) {

            // The toast is shown before the activities close, so the message outlives the screens.
            Toast toast=Toast.makeText(this, "Developer options are enabled. Please disable developer options to proceed.", Toast.LENGTH_LONG);
            toast.show();
            System.out.println("Developer options are enabled. Please disable developer options to proceed.");
            // Same API-level split as the back dialog: finishAffinity from 16, finish below.
            if (Build.VERSION.SDK_INT >= 16)
                finishAffinity();
            else
                finish();
        }
    }
    /**
     * Posts getagentdata through the WebService OkhttpPost helper and branches on the reply code:
     * "1", "-1" and "99" open AEPSBCGetLocation with the full agent record, "2" chains into
     * getagentTokenAPI, and a status containing "(login)" opens Login and finishes the dashboard;
     * anything else shows the status.
     */
    private void callAirtelAePSAPI() {
        dialog.show();
        SharedPreferences lsp=getSharedPreferences(getString(R.string.sharedlogin),Context.MODE_PRIVATE);
        String LoginIP= lsp.getString("devip","").toString();
        String deviceID= lsp.getString("devid","").toString();
        String mcode=lsp.getString("mcode","").toString();
        Gson gson =  new Gson();
        // The request model carries the operation name plus the usual mcode, device id and login
        // ip.
        AePSBCApplyModel request = new AePSBCApplyModel();
        request.setOperationname("getagentdata");
        request.setMcode(mcode);
        request.setDeviceid(deviceID);
        request.setLoginip(LoginIP);

        // Serialized once on the main thread; the worker only sends the resulting string.
        final String jsonString = gson.toJson(request);
        System.out.println("request" +jsonString);
        Thread thread =new Thread() {
            public void run() {
                try {
                    // Posts through the WebService package's OkhttpPost, not the UTIPAN one used
                    // by callUTIAPI.
                    String  response = com.TorriRo.WebService.OkhttpPost.postAePSBCApply(jsonString);

                    // The reply array is named after the operation; only element 0 is read.
                    JSONArray jarray = new JSONObject(response).getJSONArray("getagentdata");
                    JSONObject jresultarray = jarray.getJSONObject(0);
                    String responsecode=jresultarray.optString("ResponseCode");
                    //response codes 1, -1 and 99 open registration, 2 fetches the agent token
                    if(responsecode.compareToIgnoreCase("1")==0)
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));

                        // The same set of extras is sent in the "1", "-1" and "99" branches,
                        // including the code itself, which the receiving screen gets as
                        // ResponseCode.
                        startActivity(new Intent(Dashboard.this, AEPSBCGetLocation.class)
                                .putExtra("Msrno",jresultarray.optString("Msrno"))
                                .putExtra("Noble_agentid",jresultarray.optString("Noble_agentid"))
                                .putExtra("agentcode",jresultarray.optString("agentcode"))
                                .putExtra("mobile",jresultarray.optString("mobile"))
                                .putExtra("email",jresultarray.optString("email"))
                                .putExtra("firstname",jresultarray.optString("firstname"))
                                .putExtra("middlename",jresultarray.optString("middlename"))
                                .putExtra("lastname",jresultarray.optString("lastname"))
                                .putExtra("pan",jresultarray.optString("pan"))
                                .putExtra("aadhar",jresultarray.optString("aadhar"))
                                .putExtra("shopname",jresultarray.optString("shopname"))
                                .putExtra("shopaddress",jresultarray.optString("shopaddress"))
                                .putExtra("shopzipcode",jresultarray.optString("shopzipcode"))
                                .putExtra("shopstate",jresultarray.optString("shopstate"))
                                .putExtra("shopcity",jresultarray.optString("shopcity"))
                                .putExtra("permanentaddress",jresultarray.optString("permanentaddress"))
                                .putExtra("permanentzip",jresultarray.optString("permanentzip"))
                                .putExtra("permanentstate",jresultarray.optString("permanentstate"))
                                .putExtra("permanentcity",jresultarray.optString("permanentcity"))
                                .putExtra("shop_lat",jresultarray.optString("shop_lat"))
                                .putExtra("shop_lon",jresultarray.optString("shop_lon"))
                                .putExtra("status",jresultarray.optString("status"))
                                .putExtra("adminRemark",jresultarray.optString("adminRemark"))
                                .putExtra("adddate",jresultarray.optString("adddate"))
                                .putExtra("updatedate",jresultarray.optString("updatedate"))
                                .putExtra("ResponseCode",jresultarray.optString("ResponseCode"))
                        );
                    }
                    else if(responsecode.compareToIgnoreCase("-1")==0)
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                        // Code "-1" opens the same location screen with the same record.
                        startActivity(new Intent(Dashboard.this, AEPSBCGetLocation.class)
                                .putExtra("Msrno",jresultarray.optString("Msrno"))
                                .putExtra("Noble_agentid",jresultarray.optString("Noble_agentid"))
                                .putExtra("agentcode",jresultarray.optString("agentcode"))
                                .putExtra("mobile",jresultarray.optString("mobile"))
                                .putExtra("email",jresultarray.optString("email"))
                                .putExtra("firstname",jresultarray.optString("firstname"))
                                .putExtra("middlename",jresultarray.optString("middlename"))
                                .putExtra("lastname",jresultarray.optString("lastname"))
                                .putExtra("pan",jresultarray.optString("pan"))
                                .putExtra("aadhar",jresultarray.optString("aadhar"))
                                .putExtra("shopname",jresultarray.optString("shopname"))
                                .putExtra("shopaddress",jresultarray.optString("shopaddress"))
                                .putExtra("shopzipcode",jresultarray.optString("shopzipcode"))
                                .putExtra("shopstate",jresultarray.optString("shopstate"))
                                .putExtra("shopcity",jresultarray.optString("shopcity"))
                                .putExtra("permanentaddress",jresultarray.optString("permanentaddress"))
                                .putExtra("permanentzip",jresultarray.optString("permanentzip"))
                                .putExtra("permanentstate",jresultarray.optString("permanentstate"))
                                .putExtra("permanentcity",jresultarray.optString("permanentcity"))
                                .putExtra("shop_lat",jresultarray.optString("shop_lat"))
                                .putExtra("shop_lon",jresultarray.optString("shop_lon"))
                                .putExtra("status",jresultarray.optString("status"))
                                .putExtra("adminRemark",jresultarray.optString("adminRemark"))
                                .putExtra("adddate",jresultarray.optString("adddate"))
                                .putExtra("updatedate",jresultarray.optString("updatedate"))
                                .putExtra("ResponseCode",jresultarray.optString("ResponseCode"))
                        );
                    }
                    else if(responsecode.compareToIgnoreCase("2")==0)
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                        // Code "2" chains into getagentTokenAPI, which shows the spinner again for
                        // its own request.
                        getagentTokenAPI();
                    }
                    else if(responsecode.compareToIgnoreCase("99")==0)
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                        // Code "99" repeats the same screen and extras as "1" and "-1".
                        startActivity(new Intent(Dashboard.this, AEPSBCGetLocation.class)
                                .putExtra("Msrno",jresultarray.optString("Msrno"))
                                .putExtra("Noble_agentid",jresultarray.optString("Noble_agentid"))
                                .putExtra("agentcode",jresultarray.optString("agentcode"))
                                .putExtra("mobile",jresultarray.optString("mobile"))
                                .putExtra("email",jresultarray.optString("email"))
                                .putExtra("firstname",jresultarray.optString("firstname"))
                                .putExtra("middlename",jresultarray.optString("middlename"))
                                .putExtra("lastname",jresultarray.optString("lastname"))
                                .putExtra("pan",jresultarray.optString("pan"))
                                .putExtra("aadhar",jresultarray.optString("aadhar"))
                                .putExtra("shopname",jresultarray.optString("shopname"))
                                .putExtra("shopaddress",jresultarray.optString("shopaddress"))
                                .putExtra("shopzipcode",jresultarray.optString("shopzipcode"))
                                .putExtra("shopstate",jresultarray.optString("shopstate"))
                                .putExtra("shopcity",jresultarray.optString("shopcity"))
                                .putExtra("permanentaddress",jresultarray.optString("permanentaddress"))
                                .putExtra("permanentzip",jresultarray.optString("permanentzip"))
                                .putExtra("permanentstate",jresultarray.optString("permanentstate"))
                                .putExtra("permanentcity",jresultarray.optString("permanentcity"))
                                .putExtra("shop_lat",jresultarray.optString("shop_lat"))
                                .putExtra("shop_lon",jresultarray.optString("shop_lon"))
                                .putExtra("status",jresultarray.optString("status"))
                                .putExtra("adminRemark",jresultarray.optString("adminRemark"))
                                .putExtra("adddate",jresultarray.optString("adddate"))
                                .putExtra("updatedate",jresultarray.optString("updatedate"))
                                .putExtra("ResponseCode",jresultarray.optString("ResponseCode"))
                        );
                    }
                    else if (jresultarray.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                        // The "(login)" check runs only after the known codes and ignores case; it
                        // sends the member to Login and finishes the dashboard.
                        startActivity(new Intent(Dashboard.this,Login.class));
                        finish();
                    }
                    else
                    {
                        // Any other reply shows its status text.
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                    }
                }
                catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    // The catch-all also covers runtime errors raised while parsing or starting
                    // screens.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };thread.start();
    }

    /**
     * Posts getagentToken through the same WebService helper. Code "1" starts
     * FetchLocation_AirtelAePS for a result with the token, "-1" shows the status, a status
     * containing "(login)" opens Login and finishes the dashboard, and anything else shows the
     * status.
     */
    private void getagentTokenAPI() {
        dialog.show();
        SharedPreferences lsp=getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String LoginIP= lsp.getString("devip","").toString();
        String deviceID= lsp.getString("devid","").toString();
        String mcode=lsp.getString("mcode","").toString();
        Gson gson =  new Gson();
        AePSBCApplyModel request = new AePSBCApplyModel();
        // Only the operation name differs from the getagentdata request.
        request.setOperationname("getagentToken");
        request.setMcode(mcode);
        request.setDeviceid(deviceID);
        request.setLoginip(LoginIP);

        final String jsonString = gson.toJson(request);
        Thread thread =new Thread() {
            public void run() {
                try {
                    // Runs on its own worker thread, separate from the thread that called this
                    // method.
                    String  response = com.TorriRo.WebService.OkhttpPost.postAePSBCApply(jsonString);

                    JSONArray jarray = new JSONObject(response).getJSONArray("getagentToken");
                    JSONObject jresultarray = jarray.getJSONObject(0);
                    String responsecode=jresultarray.optString("ResponseCode");
                    // Only the exact code "1" opens the SDK screen.
                    if(responsecode.compareToIgnoreCase("1")==0)
                    {
                        dialog.dismiss();
                        String token=jresultarray.optString("token");
                        String MT=jresultarray.optString("MT");
                        // Fixed extras go with the token: an empty MT, ministateSelect "withdraw"
                        // and skipMain "true".
                        Intent intent = new Intent(Dashboard.this, FetchLocation_AirtelAePS.class);
                        intent.putExtra("token", token);
                        intent.putExtra("MT", "");
                        intent.putExtra("ministateSelect", "withdraw");
                        intent.putExtra("skipMain","true");
                        // The result returns to onActivityResult under request code 1, like the
                        // other SDK launches.
                        startActivityForResult(intent, 1);
                    }
                    else if(responsecode.compareToIgnoreCase("-1")==0)
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                    }
                    else if (jresultarray.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                        // Finishing here removes the dashboard from the back stack after Login
                        // starts.
                        startActivity(new Intent(Dashboard.this,Login.class));
                        finish();
                    }
                    else
                    {
                        dialog.dismiss();
                        showToast("Toast "+jresultarray.optString("ResponseStatus"));
                    }
                }
                catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };thread.start();
    }
}
