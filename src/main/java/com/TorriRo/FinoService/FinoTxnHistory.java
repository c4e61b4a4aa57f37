package com.TorriRo.FinoService;

import com.TorriRo.TxnHistoryList;

/**
 * AePS 2 Transaction History: the fino transactions the backend recorded; a row opens FinotxnReport.
 */
public class FinoTxnHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "AePS 2 Transaction History";
    }

    @Override
    protected String service() {
        return "fino";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"transid", "transtype", "amount", "transstatus", "transdate"};
    }

    @Override
    protected Class<?> receipt() {
        return FinotxnReport.class;
    }
}
