package com.TorriRo.FingPayCMS;

import com.TorriRo.TxnHistoryList;

/**
 * CMS History: the fingpaycms transactions the backend recorded; a row opens FingPayCMSStatus.
 */
public class FingPayCMSHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "CMS History";
    }

    @Override
    protected String service() {
        return "fingpaycms";
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"txnId", "transamount", "Status", "timestamp"};
    }

    @Override
    protected Class<?> receipt() {
        return FingPayCMSStatus.class;
    }
}
