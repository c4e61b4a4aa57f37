/*
 * Shows one tappable row per transaction report and opens the matching report screen when a row is
 * tapped. onCreate reads the member id and several service flags from the login preferences, hooks
 * every row to the activity's single click handler, and sets a container's visibility from the
 * member id's prefix. onClick routes by view id. Rows guarded by the ap, tr or dmr flag show a
 * toast instead of opening when that flag is "0". The flags are read only in onCreate, so
 * preference changes made while the screen is open take effect only after it is recreated.
 */
package com.TorriRo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.BBPSInstaNew.BBPSInstaTransList;
import com.TorriRo.CMS2.CMS2History;
import com.TorriRo.ExpressTransfer.ExpressTranHistory;
import com.TorriRo.FingPayCMS.FingPayCMSHistory;
import com.TorriRo.FinoService.FinoTxnHistory;
import com.TorriRo.IciciHistory.RnfiAEPSHistory;
import com.TorriRo.Idmr.Idmr_transreport;
import com.TorriRo.NSDLPanCard.PANHistory;
import com.TorriRo.PayoutAPI.PayOutHistory;
import com.TorriRo.UTIPAN.UTIPanHistory;
import com.TorriRo.YesBankAePS.YBTxnHistory;
import com.TorriRo.mPOSCredo.mPOSHistory;

/**
 * Acts as its own click listener, so every row shares one onClick that dispatches on view id.
 * Adding a row needs a findViewById, a setOnClickListener and a case in onClick.
 */
public class AllTransactionHistory extends AppCompatActivity implements View.OnClickListener{
    LinearLayout walletreport,tranreport,busreport,flightreport,hotelreport,
            laycbsysreport,dmrreport,aepsreport,upipayhist,cmshistory,finotxnreport,bbpsreport;
    LinearLayout mposhistory;
    LinearLayout irctchistory;
    LinearLayout laymyearning,airtelcms;
    LinearLayout utipanhistory;
    LinearLayout nsdlpanhistory;
    SharedPreferences settings;
    /**
     * Values copied from preferences in onCreate. A flag equal to "0" in any letter case blocks
     * its reports. Any other value opens them, including the "" default for a missing key.
     */
    String dmr,member_id,rc,tr,ap;
    LinearLayout ybaeps_report;
    /**
     * Container whose visibility onCreate sets from the member id prefix.
     */
    LinearLayout showorhide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_transaction_history);

        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Mode 0 is MODE_PRIVATE. With no saved login, every read below returns "". The flags then
        // pass each "0" check in onClick, and the id matches no hiding prefix.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        dmr = settings.getString("dmr", "").toString();
        member_id = settings.getString("memberid", "").toString();
        rc = settings.getString("rc", "").toString();
        tr = settings.getString("tr", "").toString();
        ap = settings.getString("ap", "").toString();

        showorhide = findViewById(R.id.showorhide);

        walletreport = findViewById(R.id.laywallethistory);
        tranreport = findViewById(R.id.layhistory);
        busreport = findViewById(R.id.laybusreport);
        flightreport = findViewById(R.id.layflightreport);
        hotelreport = findViewById(R.id.layhotelreport);
        dmrreport = findViewById(R.id.laydmrhistory);
        aepsreport = findViewById(R.id.layaepsreport);
        finotxnreport = findViewById(R.id.finotxnreport);
        ybaeps_report = findViewById(R.id.ybaeps_report);
        bbpsreport =findViewById(R.id.bbpsreport);
        laycbsysreport = findViewById(R.id.laycbsysreport);
        upipayhist =findViewById(R.id.upipayhist);
        laymyearning =findViewById(R.id.laymyearning);
        mposhistory =findViewById(R.id.mposhistory);
        cmshistory =findViewById(R.id.cmshistory);
        nsdlpanhistory =findViewById(R.id.nsdlpanhistory);
        utipanhistory =findViewById(R.id.utipanhistory);
        irctchistory =findViewById(R.id.irctchistory);
        airtelcms =findViewById(R.id.airtelcms);

        // Each id must exist in activity_all_transaction_history. Otherwise findViewById returns
        // null and the call on it throws during onCreate.
        walletreport.setOnClickListener(this);
        tranreport.setOnClickListener(this);
        busreport.setOnClickListener(this);
        flightreport.setOnClickListener(this);
        hotelreport.setOnClickListener(this);
        dmrreport.setOnClickListener(this);
        aepsreport.setOnClickListener(this);
        finotxnreport.setOnClickListener(this);
        ybaeps_report.setOnClickListener(this);
        bbpsreport.setOnClickListener(this);
        laycbsysreport.setOnClickListener(this);
        upipayhist.setOnClickListener(this);
        laymyearning.setOnClickListener(this);
        mposhistory.setOnClickListener(this);
        cmshistory.setOnClickListener(this);
        nsdlpanhistory.setOnClickListener(this);
        utipanhistory.setOnClickListener(this);
        irctchistory.setOnClickListener(this);
        airtelcms.setOnClickListener(this);

        // A memberid shorter than two characters, including the "" default for a missing key,
        // matches no prefix and shows the section.
        if(member_id.regionMatches(true, 0, "DT", 0, 2)){
            showorhide.setVisibility(View.GONE);
        }else if(member_id.regionMatches(true, 0, "MD", 0, 2)){
            showorhide.setVisibility(View.GONE);
        }else if(member_id.regionMatches(true, 0, "SH", 0, 2)) {
            showorhide.setVisibility(View.GONE);
        }else if(member_id.regionMatches(true, 0, "DP", 0, 2)) {
            showorhide.setVisibility(View.GONE);
        }else{
            // Set explicitly so the container shows whatever visibility the layout declares.
            showorhide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled. finish closes this screen and returns true to mark the
        // event consumed. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in a library module.
        switch (v.getId()) {
            case R.id.bbpsreport:
                startActivity(new Intent(AllTransactionHistory.this, BBPSInstaTransList.class));
                break;
            case R.id.finotxnreport:
                // compareToIgnoreCase returns 0 only for an exact case-insensitive match. So "0"
                // blocks the screen, but "00" or " 0" let it open.
                if (ap.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AllTransactionHistory.this, FinoTxnHistory.class));
                }
                break;
            case R.id.ybaeps_report:
                // Gated by the same ap flag as the two rows around it, so one "0" blocks all
                // three.
                if (ap.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AllTransactionHistory.this, YBTxnHistory.class));
                }
                break;
                case R.id.layaepsreport:
                    if (ap.compareToIgnoreCase("0") == 0) {
                        Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(AllTransactionHistory.this, RnfiAEPSHistory.class));
                    }
                    break;
                case R.id.layhotelreport:
                    // This row only shows a toast; no screen is opened, whatever the flags hold.
                    Toast.makeText(AllTransactionHistory.this, "Comming Soon.", Toast.LENGTH_SHORT).show();
                    break;
            case R.id.laybusreport:
                // The bus and flight rows both read tr, so one "0" value blocks both reports.
                if (tr.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AllTransactionHistory.this, Bus_TransactionReport.class));
                }
                break;
            case R.id.laycbsysreport:
                // Opens with no flag check, like the wallet, transaction, payout, earning, mPOS,
                // CMS and PAN rows below.
                startActivity(new Intent(AllTransactionHistory.this, ExpressTranHistory.class));
                break;
            case R.id.laydmrhistory:
                // The only row gated by the dmr flag.
                if (dmr.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AllTransactionHistory.this, Idmr_transreport.class));
                }
                break;
            case R.id.layflightreport:
                if (tr.compareToIgnoreCase("0") == 0) {
                    Toast.makeText(AllTransactionHistory.this, "Service Not Active !! Please Contact to Admin.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(AllTransactionHistory.this, Flight_TransactionReport.class));
                }
                break;
            case R.id.laywallethistory:
                startActivity(new Intent(AllTransactionHistory.this, WalletHistory.class));
                break;
            case R.id.layhistory:
                startActivity(new Intent(AllTransactionHistory.this, Transaction.class));
                break;
            case R.id.upipayhist:
                startActivity(new Intent(AllTransactionHistory.this, PayOutHistory.class));
                break;
            case R.id.laymyearning:
                startActivity(new Intent(AllTransactionHistory.this, MyEarningReport.class));
                break;
            case R.id.mposhistory:
                startActivity(new Intent(AllTransactionHistory.this, mPOSHistory.class));
                break;
            case R.id.cmshistory:
                startActivity(new Intent(AllTransactionHistory.this, FingPayCMSHistory.class));
                break;
            case R.id.nsdlpanhistory:
                startActivity(new Intent(AllTransactionHistory.this, PANHistory.class));
                break;
            case R.id.utipanhistory:
                startActivity(new Intent(AllTransactionHistory.this, UTIPanHistory.class));
                break;
            case R.id.irctchistory:
                // ServiceTxnHistory is launched with a "title" extra of "IRCTC History" and a
                // "service" extra of "irctc". Every other row opens its own screen with no extras.
                startActivity(new Intent(AllTransactionHistory.this, ServiceTxnHistory.class).putExtra("title","IRCTC History").putExtra("service","irctc"));
                break;
            case R.id.airtelcms:
                startActivity(new Intent(AllTransactionHistory.this, CMS2History.class));
                break;
            // Views with no case here are ignored. That includes any row registered in onCreate
            // but never given a case.
            default:
                break;
        }
    }
}
