/*
 * Gives TxnHistoryList this list's title, the "bbps" service key, five row fields and the receipt
 * screen; the parent does the loading and showing.
 */
package com.TorriRo.BBPSInstaNew;

import com.TorriRo.TxnHistoryList;

/**
 * BBPS Transactions: the bbps transactions the backend recorded; a row opens BBPSInstaTransReceipt.
 */
public class BBPSInstaTransList extends TxnHistoryList {

    @Override
    protected String title() {
        return "BBPS Transactions";
    }

    @Override
    protected String service() {
        return "bbps";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"TransactionId", "OperatorName", "TransactionAmount", "Status", "TransactionDate"};
    }

    @Override
    protected Class<?> receipt() {
        return BBPSInstaTransReceipt.class;
    }
}
