/*
 * The flow runs permission request, then getLocation, then one fix, then onLocationChanged. That
 * method writes the coordinates into CMS2Main's static fields, opens it and closes this screen. A
 * refused permission or disabled providers end the screen with a toast. Live updates are requested
 * only when no cached fix exists.
 */
package com.TorriRo.CMS2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Takes the device location for the CMS request (CMS2Main.lat / lon), then opens CMS2Main.
 */
public class CMS2LatLong extends AppCompatActivity implements LocationListener {

    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("CMS");
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is requested on every creation that lacks it, including a recreation.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, counts, so coarse alone closes the screen.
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
            // With a zero time and distance the first available fix is delivered, and
            // onLocationChanged unregisters after it.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        locationManager.removeUpdates(this);
        // Static fields hand the coordinates to CMS2Main without intent extras.
        CMS2Main.lat = String.valueOf(location.getLatitude());
        CMS2Main.lon = String.valueOf(location.getLongitude());
        startActivity(new Intent(this, CMS2Main.class));
        // Closing this screen means back from CMS2Main skips it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending update request so the listener does not outlive the screen.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
