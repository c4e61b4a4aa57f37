/*
 * Supplies ExtrasDetails with its title and an array alternating each key with its label, e.g.
 * "psaname" then "PSA Name".
 */
package com.TorriRo.PanCard;

import com.TorriRo.ExtrasDetails;

/**
 * The registered PSA's details, from CheckPanStatus.
 */
public class CouponPurchase extends ExtrasDetails {

    @Override
    protected String title() {
        return "PAN Coupon Purchase";
    }

    @Override
    protected String[] fields() {
        return new String[]{"psaname", "PSA Name", "personname", "Person Name", "mobile1", "Mobile", "email", "Email", "pan", "PAN", "aadhar", "Aadhaar", "msg", "Message"};
    }
}
