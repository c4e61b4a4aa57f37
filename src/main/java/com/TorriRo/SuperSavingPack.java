/*
 * An activity with an empty body, so every behaviour comes from ServiceScreen.
 */
package com.TorriRo;

public class SuperSavingPack extends ServiceScreen {
}
