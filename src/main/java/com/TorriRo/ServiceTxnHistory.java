package com.TorriRo;

public class ServiceTxnHistory extends ServiceScreen {
}
