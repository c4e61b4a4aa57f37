/*
 * Fills TxnHistoryList's hooks for payouts: the title, the service key "payout", and the row
 * fields accountinfo, amount, transstatus and transdate, in that order.
 */
package com.TorriRo.PayoutAPI;

import com.TorriRo.TxnHistoryList;

/**
 * Payout History: the payouts the backend recorded; a row opens TransactionConfirmation.
 */
public class PayOutHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "Payout History";
    }

    @Override
    protected String service() {
        return "payout";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"accountinfo", "amount", "transstatus", "transdate"};
    }

    @Override
    protected Class<?> receipt() {
        return TransactionConfirmation.class;
    }
}
