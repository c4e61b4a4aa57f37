/*
 * Supplies AadharPayMain.class as the LocationGate target; all else is inherited.
 */
package com.TorriRo.AadharPay;

import com.TorriRo.LocationGate;

public class FetchLocationaadharPay extends LocationGate {

    @Override
    protected Class<?> target() {
        return AadharPayMain.class;
    }
}
