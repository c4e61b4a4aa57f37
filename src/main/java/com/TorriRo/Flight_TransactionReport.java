/*
 * Adds nothing of its own; all of its behaviour comes from ServiceScreen.
 */
package com.TorriRo;

public class Flight_TransactionReport extends ServiceScreen {
}
