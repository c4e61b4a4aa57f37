package com.TorriRo.UTIPAN;

import com.TorriRo.ExtrasDetails;

/**
 * The approved UTI PSA's details and coupon rates, from Dashboard's UTI check.
 */
public class UTICouponPurchase extends ExtrasDetails {

    @Override
    protected String title() {
        return "UTI PAN Coupon Purchase";
    }

    @Override
    protected String[] fields() {
        return new String[]{"PSAName", "PSA Name", "psaid", "PSA ID", "Status", "Status", "Date", "Approved On", "CouponCount", "Coupons", "Physical_Rate", "Physical Rate", "Digital_Rate", "Digital Rate"};
    }
}
