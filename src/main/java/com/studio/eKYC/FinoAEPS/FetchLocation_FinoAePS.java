package com.studio.eKYC.FinoAEPS;

import com.studio.eKYC.LocationGate_eKYC;
import com.studio.eKYC.R;

/**
 * Location gate of the Fino AePS screens: reads the device's position and hands the caller's extras
 * (token, MT, ministateSelect, logo) with lat and lon on to FinoMainDashboard, whose result goes
 * straight back to the caller.
 */
public class FetchLocation_FinoAePS extends LocationGate_eKYC {

    public FetchLocation_FinoAePS() {
        super(R.layout.activity_fetchlocation_finoaeps, "Fetching Location", FinoMainDashboard.class,
                "Location Permission Denied", "Please turn on Location to Continue");
    }
}
