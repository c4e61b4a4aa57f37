/*
 * Configures TxnHistoryList for the "utipan" service, showing transaction id, coupon count,
 * amount, status and date per row.
 */
package com.TorriRo.UTIPAN;

import com.TorriRo.TxnHistoryList;

/**
 * UTI PAN History: the utipan transactions the backend recorded.
 */
public class UTIPanHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "UTI PAN History";
    }

    @Override
    protected String service() {
        return "utipan";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"TransactionId", "CouponCount", "Amount", "Status", "Date"};
    }

    @Override
    protected Class<?> receipt() {
        // Null means tapping a row opens nothing.
        return null;
    }
}
