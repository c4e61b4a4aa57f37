package com.studio.eKYC.AirtelAePS;

import com.studio.eKYC.LocationGate_eKYC;
import com.studio.eKYC.R;

/**
 * Location gate of the Airtel AePS screen: takes a location fix, then opens DashBoard_AirtelAePS
 * with lat and lon added to the caller's extras. Its result goes straight back to the caller.
 */
public class FetchLocation_AirtelAePS extends LocationGate_eKYC {

    public FetchLocation_AirtelAePS() {
        super(R.layout.activity_fetchlocation_airtelaeps, null, DashBoard_AirtelAePS.class,
                "Location Permission Denied", "Please turn on Location to continue");
    }
}
