package com.TorriRo.ExpressTransfer;

import com.TorriRo.TxnHistoryList;

/**
 * X-Transfer History: the X-Transfer transfers the backend recorded; a row opens ExpressTranReport.
 */
public class ExpressTranHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "X-Transfer History";
    }

    @Override
    protected String service() {
        return "xtransfer";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"benename", "accountno", "amount", "status", "datentime"};
    }

    @Override
    protected Class<?> receipt() {
        return ExpressTranReport.class;
    }
}
