/*
 * Back-press callback that each registration step fragment implements.
 */
package com.TorriRo.AEPSBCAgentRegistration;

public interface Backpressedlistener {
    abstract void onBackPressed();
}
