package com.TorriRo.mPOSCredo;

import com.TorriRo.TxnHistoryList;

/**
 * mPOS History: the mpos transactions the backend recorded; a row opens mPOSHistoryReceipt.
 */
public class mPOSHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "mPOS History";
    }

    @Override
    protected String service() {
        return "mpos";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"transid", "transtype", "amount", "transstatus", "transdate"};
    }

    @Override
    protected Class<?> receipt() {
        return mPOSHistoryReceipt.class;
    }
}
