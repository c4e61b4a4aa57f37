/*
 * Declares no members; every behaviour comes from ServiceScreen.
 */
package com.TorriRo;

public class AxisaccountOpen extends ServiceScreen {
}
