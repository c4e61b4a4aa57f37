/*
 * Adds nothing to ServiceScreen, which supplies its title and details.
 */
package com.TorriRo;

public class MyEarningReport extends ServiceScreen {
}
