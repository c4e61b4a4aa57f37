package com.TorriRo.Idmr;

import com.TorriRo.LocationGate;

/** Money transfer's gate from Dashboard: hands the location fix on to LoginSignup as "lat"/"lon". */
public class IDMRLatLong extends LocationGate {

    @Override
    protected Class<?> target() {
        return LoginSignup.class;
    }
}
