/*
 * Shows the Load Money screen inside the navigation drawer inherited from MainActivity. onCreate
 * puts this screen's layout into the drawer and sets up the toolbar and drawer toggle. It then
 * builds a one-tab TabLayout bound to a ViewPager whose Pager gets the tab count, the mode
 * "loadmoney" and the member id, and it shows the stored balance. The two listeners link tab taps
 * and page swipes in both directions.
 */
package com.TorriRo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class WalletLoadMoney extends MainActivity {
    Context ctx = this;
    TextView wallethistory, bal;
    String user, memberid, userid;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    HashMap<String, String> map;
    public static String pendingText;
    String membertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The content is inflated with no parent and inserted at index 0 of the inherited drawer,
        // so it becomes the DrawerLayout's main content and its views can be found by the
        // findViewById calls below.
        View contentView = inflater.inflate(R.layout.activity_wallet_load_money, null, false);
        drawer.addView(contentView, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // drawer is read again from the layout after the content is added, so the toggle is bound
        // to the DrawerLayout with id drawer_layout.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setTitle("Load Money");

        // The member id comes from the prefs named by R.string.sharedlogin; a missing value
        // becomes "".
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        map = new HashMap<String, String>();

        userid = sharedPreferences.getString("mob","").toString();
        memberid = sharedPreferences.getString("Memberid","").toString();
        map.put("member", memberid);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // A Memberid shorter than two characters, including the "" default, takes the else
        // branch. Both branches add the same single tab.
        if(memberid.regionMatches(true, 0, "CT", 0, 2)) {
            tabLayout.addTab(tabLayout.newTab().setText("Add Money"));
        }
        else {
            tabLayout.addTab(tabLayout.newTab().setText("Add Money"));
        }
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(getString(R.string.primarycolor)));
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor(getString(R.string.primarycolor)));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tab count passed here is 1, since exactly one tab was added above.
        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount(), "loadmoney", memberid);
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab here, and the listener below moves the pager when a tab
        // is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        bal = (TextView) findViewById(R.id.mybal);
        sharedPreferences.getString("info", "").toString();
        // The balance shows the stored bal text after the R.string.Rs prefix; a missing value
        // shows only the prefix.
        bal.setText(getString(R.string.Rs) + "  " + sharedPreferences.getString("bal", "").toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
