/*
 * A LocationGate whose target() names FingpayMainActivity as the next screen.
 */
package com.TorriRo.FingPayATM;

import com.TorriRo.LocationGate;

public class FingPayGetLocation extends LocationGate {

    @Override
    protected Class<?> target() {
        return FingpayMainActivity.class;
    }
}
