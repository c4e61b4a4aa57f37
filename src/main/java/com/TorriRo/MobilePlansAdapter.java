/*
 * Shows mobile recharge plans for one operator and circle in five tabs, inside the navigation
 * drawer screen it inherits from MainActivity. onCreate inserts its layout into the inherited
 * drawer, sets up the toolbar and drawer toggle, and copies the intent extras into a Bundle. That
 * Bundle is handed to TabsPlanAdapter, and the TabLayout and ViewPager are linked in both
 * directions.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class MobilePlansAdapter extends MainActivity {
    String opid, circleid;
    Context ctx = this;
    private Dialog dialog;
    Bundle b = new Bundle();
    TabLayout tabLayout;
    ViewPager viewPager;
    String opname, circlename;
    /**
     * Tab titles in display order; a tab's index is also the ViewPager page it selects.
     */
    private String[] tabs = {"TOPUP", "FULL TALKTIME", "DATA", "SPECIAL", "ROAMING"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_mobile_plans_adapter, null, false);
        // Uses the drawer field inherited from MainActivity, which must already be non-null here;
        // the content goes in at child index 0.
        drawer.addView(contentView, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // drawer is looked up again by id before the toggle is attached to it.
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The title is built straight from the extras, so a missing extra appears as the text
        // "null".
        getSupportActionBar().setTitle("All Plans ( " + getIntent().getStringExtra("op_name") + " , " + getIntent().getStringExtra("circle_name") + " )");
        opid = getIntent().getStringExtra("operator");
        // The circle id arrives under the extra "circlepic" and is stored in the Bundle as
        // "circleid".
        circleid = getIntent().getStringExtra("circlepic");
        opname = getIntent().getStringExtra("op_name");
        circlename = getIntent().getStringExtra("circle_name");

        System.out.println("opid=" + opid + " " + circleid);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        for (String tab_name : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab_name));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#FFFFFF"));
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);

        // Every page gets this one Bundle, with the plan id fixed to "TOPUP".
        b.putString("planid", "TOPUP");
        b.putString("operator", opid);
        b.putString("circleid", circleid);

        b.putString("op_name", opname);
        b.putString("circle_name", circlename);
        TabsPlanAdapter adapter = new TabsPlanAdapter
                (getSupportFragmentManager(), b);

        viewPager.setAdapter(adapter);
        // A limit of five keeps every tab's page alive once created.
        viewPager.setOffscreenPageLimit(5);
        // Swipes update the selected tab, and the listener below moves the pager when a tab is
        // tapped or tapped again.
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
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
