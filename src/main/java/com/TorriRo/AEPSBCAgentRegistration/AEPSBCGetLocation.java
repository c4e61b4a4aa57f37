/*
 * Takes one location fix and then shows the first registration step. onCreate either asks for
 * permission, with the answer arriving in onRequestPermissionsResult, or goes straight to
 * getLocation. getLocation uses a cached fix or registers for live updates, and both paths end in
 * onLocationChanged, which builds the step's arguments once. Back presses are routed to the first
 * step whose static listener is set.
 */
package com.TorriRo.AEPSBCAgentRegistration;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.TorriRo.R;

/**
 * Hosts the five registration steps. It takes the device location first, then adds AgentInfoFirst
 * with the agent's data from the intent plus "lat" and "lon".
 */
public class AEPSBCGetLocation extends AppCompatActivity implements mInterface, LocationListener {

    /**
     * Each key is copied from the launching intent into the first step's arguments, and an absent
     * extra is stored as null.
     */
    static final String[] KEYS = {"Msrno", "Noble_agentid", "agentcode", "mobile", "email", "firstname", "middlename",
            "lastname", "pan", "aadhar", "shopname", "shopaddress", "shopzipcode", "shopstate", "shopcity",
            "permanentaddress", "permanentzip", "permanentstate", "permanentcity", "shop_lat", "shop_lon", "status",
            "adminRemark", "adddate", "updatedate", "ResponseCode"};
    /**
     * updateProgressState indexes this array, so its length gives the "of 5" and state must be 0
     * to 4; 5 would throw ArrayIndexOutOfBoundsException.
     */
    static final String[] STEPS = {"Agent Info", "Personal Info", "Address Info", "Shop Info", "Final Submit"};
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepsbc_host);
        updateProgressState(0);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A recreated activity gets its shown step back from the fragment manager, so no new fix
        // is taken and that step is not replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.flFragment) != null) return;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only on a fresh start, so a recreation does not raise a second
            // request.
            if (savedInstanceState == null) ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked, so a grant of coarse location alone
        // closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            Toast.makeText(this, "Location Permission Required", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void getLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(this, "Please Enable Location", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The cached GPS fix is preferred and the network one is the fallback; either can be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            onLocationChanged(location);
        } else {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // With a zero time and distance the first fix arrives as soon as the provider has one,
            // and onLocationChanged unregisters after it.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Updates are unregistered first so that only this fix is used.
        locationManager.removeUpdates(this);
        // A later fix must not replace a step that is already shown.
        if (getSupportFragmentManager().findFragmentById(R.id.flFragment) != null) return;
        Bundle bundle = new Bundle();
        for (String key : KEYS) {
            bundle.putString(key, getIntent().getStringExtra(key));
        }
        // The coordinates are stored as decimal strings, such as String.valueOf(12.5) giving
        // "12.5".
        bundle.putString("lat", String.valueOf(location.getLatitude()));
        bundle.putString("lon", String.valueOf(location.getLongitude()));
        AgentInfoFirst first = new AgentInfoFirst();
        first.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, first).commit();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending update request so the listener does not outlive the activity.
        if (locationManager != null) locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void updateProgressState(int state) {
        // For example, state 2 gives "Step 3 of 5: Address Info".
        setTitle("Step " + (state + 1) + " of " + STEPS.length + ": " + STEPS[state]);
    }

    @Override
    public void onBackPressed() {
        // Listeners are checked in step order, and when none is set the default back action runs.
        if (AgentInfoFirst.backpressedlistener != null) {
            AgentInfoFirst.backpressedlistener.onBackPressed();
        } else if (PersonalInfoSecond.backpressedlistener != null) {
            PersonalInfoSecond.backpressedlistener.onBackPressed();
        } else if (AddressInfoThird.backpressedlistener != null) {
            AddressInfoThird.backpressedlistener.onBackPressed();
        } else if (ShopInfoForth.backpressedlistener != null) {
            ShopInfoForth.backpressedlistener.onBackPressed();
        } else if (FinalSubmitFifth.backpressedlistener != null) {
            FinalSubmitFifth.backpressedlistener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
