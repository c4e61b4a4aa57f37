/*
 * Is ServiceScreen unchanged: the title comes from the manifest label or a "title" extra, and the
 * other string extras are listed below it.
 */
package com.TorriRo;

public class DownlineMembers extends ServiceScreen {
}
