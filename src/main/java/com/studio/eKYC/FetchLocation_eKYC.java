package com.studio.eKYC;

/**
 * Takes a location fix and opens DashBoard_eKYC with "lat" and "lon" added to the extras that
 * Dashboard sent; the "value" result goes back to Dashboard through FLAG_ACTIVITY_FORWARD_RESULT.
 */
public class FetchLocation_eKYC extends LocationGate_eKYC {

    public FetchLocation_eKYC() {
        super(R.layout.activity_fetch_location_e_kyc, "Fetch Location", DashBoard_eKYC.class,
                "Location Permission Denied", "Please Turn On Location and Try Again");
    }
}
