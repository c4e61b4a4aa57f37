/*
 * Opens ServiceScreen's generic screen, which prints each caller-supplied string extra, except
 * "title", as "key : value".
 */
package com.TorriRo;

public class DecoderActivity extends ServiceScreen {
}
