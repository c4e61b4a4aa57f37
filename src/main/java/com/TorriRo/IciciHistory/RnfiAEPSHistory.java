/*
 * Configures the shared TxnHistoryList screen through four overrides; the listing and loading come
 * from TxnHistoryList.
 */
package com.TorriRo.IciciHistory;

import com.TorriRo.TxnHistoryList;
import com.TorriRo.AePS.AEPSHistoryDetails;

/**
 * AePS History: the icici transactions the backend recorded; a row opens AEPSHistoryDetails.
 */
public class RnfiAEPSHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return "AePS History";
    }

    @Override
    protected String service() {
        return "icici";
    }

    @Override
    protected String[] rowFields() {
        // The keys TxnHistoryList reads from each record to fill a row.
        return new String[]{"bankrrn", "txn_mode", "amounttxn", "status", "datetime"};
    }

    @Override
    protected Class<?> receipt() {
        return AEPSHistoryDetails.class;
    }
}
