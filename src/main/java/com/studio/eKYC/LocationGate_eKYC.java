/*
 * Takes one location fix, then hands off to the target screen or answers the caller. onCreate
 * either asks for the permission or goes straight to fetchLocation, and onRequestPermissionsResult
 * resumes that path. fetchLocation picks a provider and either uses the last known fix or waits
 * for a new one. onLocationChanged forwards that fix, and sendValue reports the denied or off
 * case. Every path finishes this screen.
 */
package com.studio.eKYC;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Location gate of the eKYC and AePS screens: asks for the location permission, takes a fix, then
 * opens the target screen with "lat" and "lon" added to the caller's extras; FLAG_ACTIVITY_FORWARD_RESULT
 * hands that screen's result straight back to the caller. When the permission is refused or location
 * is off, the reason goes back to the caller as "value". Subclasses name the screen, layout, title and texts.
 */
public abstract class LocationGate_eKYC extends AppCompatActivity implements LocationListener {
    LocationManager locationManager;
    final int layout;
    final String title;
    final Class<?> target;
    final String denied;
    final String locationOff;

    /**
     * The subclass supplies these values through its constructor, because the activity itself is
     * created by the system.
     */
    protected LocationGate_eKYC(int layout, String title, Class<?> target, String denied, String locationOff) {
        this.layout = layout;
        this.title = title;
        this.target = target;
        this.denied = denied;
        this.locationOff = locationOff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        if (title != null) getSupportActionBar().setTitle(title);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the fine permission is checked, though both fine and coarse are requested; request
        // code 1 is not checked on the way back.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            fetchLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the fine permission, decides the path; an empty array, as when
        // the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            sendValue(denied);
        }
    }

    @SuppressWarnings("MissingPermission")
    private void fetchLocation() {
        // GPS is preferred and network is the fallback; with both off there is no way to get a
        // fix, so the caller is told at once.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            sendValue(locationOff);
            return;
        }
        // A cached fix goes straight through; otherwise updates with zero minimum time and
        // distance make the first new fix come as soon as possible.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocationChanged(last);
        } else {
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates stop before starting the target, so a second fix cannot open it twice; this is
        // harmless when the fix came from the cache.
        locationManager.removeUpdates(this);
        // The caller's extras are copied onto the new intent. The forward flag lets the target's
        // setResult reach whoever started this screen, which is why this screen finishes right
        // after.
        startActivity(new Intent(this, target)
                .putExtras(getIntent())
                .putExtra("lat", String.valueOf(location.getLatitude()))
                .putExtra("lon", String.valueOf(location.getLongitude()))
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    private void sendValue(String value) {
        // Failures still return RESULT_OK; the caller tells them apart by the "value" text.
        setResult(RESULT_OK, new Intent().putExtra("value", value));
        finish();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending updates if the screen closes before a fix arrives.
        if (locationManager != null) locationManager.removeUpdates(this);
    }
}
