package com.TorriRo.AEPSBCAgentRegistration;

/**
 * One row of the "statelist" reply.
 */
public class StateResponseModel {
    String id, StateCode, StateName, StateID, isactive;
}
