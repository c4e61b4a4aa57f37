/*
 * Adds nothing to ServiceScreen, so it lists each string extra its caller passes under its title.
 */
package com.TorriRo;

public class DataCard extends ServiceScreen {
}
