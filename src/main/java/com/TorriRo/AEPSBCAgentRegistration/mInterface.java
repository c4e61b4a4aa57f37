package com.TorriRo.AEPSBCAgentRegistration;

/**
 * Implemented by the activity hosting the registration steps: each step reports the step (0..4)
 * now shown.
 */
public interface mInterface {
    void updateProgressState(int state);
}
