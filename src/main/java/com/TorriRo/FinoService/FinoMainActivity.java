package com.TorriRo.FinoService;

import com.TorriRo.ExtrasDetails;

/**
 * The Fino micro-ATM service (its device is not in this app).
 */
public class FinoMainActivity extends ExtrasDetails {

    @Override
    protected String title() {
        return "Fino mATM";
    }

    @Override
    protected String[] fields() {
        return new String[]{};
    }
}
