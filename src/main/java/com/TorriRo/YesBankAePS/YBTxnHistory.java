package com.TorriRo.YesBankAePS;

import com.TorriRo.TxnHistoryList;

/**
 * YB AePS History: the yesbank transactions the backend recorded; a row opens YBTxnReport.
 */
public class YBTxnHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "YB AePS History";
    }

    @Override
    protected String service() {
        return "yesbank";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"transid", "transtype", "amount", "transstatus", "transdate"};
    }

    @Override
    protected Class<?> receipt() {
        return YBTxnReport.class;
    }
}
