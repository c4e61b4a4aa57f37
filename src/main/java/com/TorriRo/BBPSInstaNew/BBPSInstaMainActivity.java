package com.TorriRo.BBPSInstaNew;

import com.TorriRo.ExtrasDetails;

/**
 * A BBPS bill payment service, by the category its caller picked (operatorid).
 */
public class BBPSInstaMainActivity extends ExtrasDetails {

    @Override
    protected String title() {
        return "BBPS " + getIntent().getStringExtra("operatorid");
    }

    @Override
    protected String[] fields() {
        return new String[]{"operatorid", "Service"};
    }
}
