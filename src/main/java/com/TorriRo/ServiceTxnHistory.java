package com.TorriRo;

/**
 * The history of the service its caller names (extras "title" and "service", e.g. IRCTC from
 * AllTransactionHistory): the shared transaction list, whose rows open no receipt.
 */
public class ServiceTxnHistory extends TxnHistoryList {

    @Override
    protected String title() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String service() {
        return getIntent().getStringExtra("service");
    }

    @Override
    protected String[] rowFields() {
        return new String[]{"transid", "transtype", "amount", "transstatus", "transdate"};
    }

    @Override
    protected Class<?> receipt() {
        return null;
    }
}
