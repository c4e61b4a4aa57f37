package com.studio.eKYC.AePSLibrary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.studio.eKYC.R;

/**
 * Gets a location fix, then opens NSDLMainActivity with it (lat, lon) and the caller's extras
 * (token). FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result on, so the "value" of the AePS
 * screens goes straight back to the caller.
 */
public class FetchLocation_AePSLibrary extends AppCompatActivity implements LocationListener {
    Context ctx = this;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetchlocation_aepslibrary);
        getSupportActionBar().setTitle("Fetching Location");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            fetchLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            sendBack("Location Permission Required");
        }
    }

    @SuppressWarnings("MissingPermission")
    private void fetchLocation() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            sendBack("Please Turn On Location");
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            onLocationChanged(location);
        } else {
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        locationManager.removeUpdates(this);
        Intent intent = new Intent(ctx, NSDLMainActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("lat", String.valueOf(location.getLatitude()));
        intent.putExtra("lon", String.valueOf(location.getLongitude()));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    private void sendBack(String value) {
        Intent data = getIntent();
        data.putExtra("value", value);
        setResult(RESULT_OK, data);
        finish();
    }
}
