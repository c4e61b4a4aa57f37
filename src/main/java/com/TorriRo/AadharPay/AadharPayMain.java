/*
 * Declares no members; every behaviour comes from ServiceScreen.
 */
package com.TorriRo.AadharPay;

import com.TorriRo.ServiceScreen;

public class AadharPayMain extends ServiceScreen {
}
