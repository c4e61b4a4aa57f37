/*
 * Shows ServiceScreen's plain screen, titled by its manifest label or "title" extra, listing the
 * caller's string extras.
 */
package com.TorriRo;

public class DTH extends ServiceScreen {
}
