/*
 * Adds nothing of its own; all of its behaviour comes from ServiceScreen.
 */
package com.TorriRo.FingPayATM;

import com.TorriRo.ServiceScreen;

public class FingpayMainActivity extends ServiceScreen {
}
