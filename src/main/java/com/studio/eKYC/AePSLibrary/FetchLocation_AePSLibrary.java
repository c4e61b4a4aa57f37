package com.studio.eKYC.AePSLibrary;

import com.studio.eKYC.LocationGate_eKYC;
import com.studio.eKYC.R;

/**
 * Gets a location fix, then opens NSDLMainActivity with it (lat, lon) and the caller's extras
 * (token). FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result on, so the "value" of the AePS
 * screens goes straight back to the caller.
 */
public class FetchLocation_AePSLibrary extends LocationGate_eKYC {

    public FetchLocation_AePSLibrary() {
        super(R.layout.activity_fetchlocation_aepslibrary, "Fetching Location", NSDLMainActivity.class,
                "Location Permission Required", "Please Turn On Location");
    }
}
