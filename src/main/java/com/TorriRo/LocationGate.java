/*
 * Gets one location fix. It asks for fine location permission if needed, then tries the last known
 * GPS and network fixes before waiting for a live GPS update. Whichever fix arrives first goes
 * through onLocationChanged, which saves it to the login preferences and then either opens
 * target() with the coordinates or shows them in place.
 */
package com.TorriRo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fetches the device's location, keeps it for today under "lastlocation"/"currentdatandlatlon"
 * (the Dashboard reuses it the same day), and hands "lat"/"lon" on to the screen target() names
 * (or shows them, where the service has no screen of its own).
 */
public abstract class LocationGate extends AppCompatActivity implements LocationListener {
    LocationManager locationManager;

    /**
     * This is the screen to open with the coordinates; returning null keeps this screen and shows
     * them here instead.
     */
    protected abstract Class<?> target();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_screen);
        ((TextView) findViewById(R.id.servicedetail)).setText("Fetching your location...");
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        fetch();
    }

    void fetch() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1; the answer comes back in onRequestPermissionsResult, which
            // calls fetch() again once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null)
            onLocationChanged(location);
        else
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so the length check comes
        // first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            fetch();
        else
            ((TextView) findViewById(R.id.servicedetail)).setText("Location permission is needed for this service.");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stops live updates so only the first fix is used; on the last-known path no updates are
        // registered and the call has nothing to remove.
        locationManager.removeUpdates(this);
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        // commit() writes synchronously, so the next screen already sees today's entry, stored as
        // date=dd/MM/yyyy,lat=<lat>,lon=<lon>.
        getSharedPreferences(getString(R.string.sharedlogin), 0).edit()
                .putString("lastlocation", "1")
                .putString("currentdatandlatlon", "date=" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + ",lat=" + lat + ",lon=" + lon)
                .commit();
        if (target() == null) {
            ((TextView) findViewById(R.id.servicedetail)).setText("lat : " + lat + "\nlon : " + lon);
            return;
        }
        // finish() removes this gate from the back stack, so going back from the target does not
        // fetch again.
        startActivity(new Intent(this, target()).putExtra("lat", lat).putExtra("lon", lon));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on exit so a pending GPS request does not keep calling a destroyed activity.
        locationManager.removeUpdates(this);
        super.onDestroy();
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
}
