package com.TorriRo.Idmr;

import com.TorriRo.TxnHistoryList;

/**
 * Money Transfer History: the money transfers the backend recorded; a row opens Idmr_historyDetails.
 */
public class Idmr_transreport extends TxnHistoryList {

    @Override
    protected String title() {
        return "Money Transfer History";
    }

    @Override
    protected String service() {
        return "dmt";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"benename", "accountno", "amount", "status", "datentime"};
    }

    @Override
    protected Class<?> receipt() {
        return Idmr_historyDetails.class;
    }
}
