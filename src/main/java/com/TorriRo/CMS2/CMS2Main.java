/*
 * Shows a two-tab pager whose adapter builds the fragment for each position and labels its tab,
 * with the TabLayout bound to that pager. The static lat and lon are the state shared with the
 * other CMS screens.
 */
package com.TorriRo.CMS2;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.TorriRo.R;

/**
 * The CMS screen: tabs for a new transaction (CMSInitiate) and the recent ones
 * (CMSRecentTransactions, which loads when its tab is shown). CMS2LatLong sets lat and lon.
 */
public class CMS2Main extends AppCompatActivity {

    /**
     * These are empty until CMS2LatLong writes them, and are shared by the whole process.
     */
    public static String lat = "", lon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms2_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("CMS");

        ViewPager viewPager = findViewById(R.id.view_pager);
        // This behavior makes the pager call setUserVisibleHint on each fragment as its tab
        // becomes shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new CMSInitiate() : new CMSRecentTransactions();
            }

            @Override
            public int getCount() {
                // Must match the two positions handled by getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Initiate" : "Recent";
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
