package com.TorriRo.NSDLPanCard;

import com.TorriRo.ExtrasDetails;

/**
 * The result of a PAN application, as the NSDL assisted eKYC app returned it to NSDLPanMain.
 */
public class NSDLPanReceipt extends ExtrasDetails {

    @Override
    protected String title() {
        return "NSDL PAN Receipt";
    }

    @Override
    protected String[] fields() {
        return new String[]{"status", "Status", "totalfees", "Total Fees", "ackno", "Acknowledgement No.", "txnid", "Transaction ID"};
    }
}
