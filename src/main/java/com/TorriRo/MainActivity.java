/*
 * Sets up the navigation drawer and routes each drawer item to its screen, closing the drawer
 * first. Home opens Dashboard only when the current screen is not already one. Logout clears the
 * session keys, then restarts at Login on a fresh task.
 */
package com.TorriRo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;

/**
 * The drawer every home-side screen sits in: subclasses add their own layout as the drawer's
 * first child. The drawer menu reaches the screens nothing else starts, and signs out.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    /**
     * These are the same login preferences that Login writes the session into.
     */
    SharedPreferences settings;
    String myEmail = "", myName = "", myDp = "", myBal = "", myCon = "", myId = "", msrNo = "";
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Avoids stacking a second Dashboard on top of itself when the current screen
                // already is one.
                if (!(this instanceof Dashboard))
                    startActivity(new Intent(this, Dashboard.class));
                break;
            case R.id.nav_loadmoney:
                startActivity(new Intent(this, WalletLoadMoney.class));
                break;
            case R.id.nav_commission:
                startActivity(new Intent(this, CommisionStructure.class));
                break;
            case R.id.nav_support:
                startActivity(new Intent(this, NewSupport.class));
                break;
            case R.id.nav_changepassword:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.nav_logout:
                // Drops the session, so the next start signs in again.
                settings.edit().remove("mcode").remove("logged").commit();
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from Login cannot
                // return to a signed-in screen.
                startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
        // Returns true for every item, so the selection counts as handled even for ids the switch
        // does not list.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
}
