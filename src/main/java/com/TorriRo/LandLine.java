/*
 * Landline service screen; every behaviour comes from ServiceScreen unchanged.
 */
package com.TorriRo;

public class LandLine extends ServiceScreen {
}
