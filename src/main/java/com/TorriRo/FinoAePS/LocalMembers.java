/*
 * A LocationGate whose target() names AepsMainFino as the next screen.
 */
package com.TorriRo.FinoAePS;

import com.TorriRo.LocationGate;

public class LocalMembers extends LocationGate {

    @Override
    protected Class<?> target() {
        return AepsMainFino.class;
    }
}
