/*
 * A LocationGate subclass whose only member is its target() override.
 */
package com.TorriRo.FinoMiniStatement;

import com.TorriRo.LocationGate;

public class FetchLocation extends LocationGate {

    @Override
    protected Class<?> target() {
        return null;
    }
}
