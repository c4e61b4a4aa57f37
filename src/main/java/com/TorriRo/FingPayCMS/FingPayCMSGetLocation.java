package com.TorriRo.FingPayCMS;

import com.TorriRo.ExtrasDetails;

/**
 * The FingPay cash collection service's details from Dashboard (its SDK is not in this app).
 */
public class FingPayCMSGetLocation extends ExtrasDetails {

    @Override
    protected String title() {
        return "CMS";
    }

    @Override
    protected String[] fields() {
        return new String[]{"howto_cms", "How To", "cms_comm", "Commission", "cms_banner", "Banner"};
    }
}
