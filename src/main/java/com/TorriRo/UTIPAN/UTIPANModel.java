/*
 * Holds the five common fields of a UTI PAN request, written only through its setters, with no
 * getters.
 */
package com.TorriRo.UTIPAN;

/**
 * The UTI PAN request body, sent as JSON by Gson.
 */
public class UTIPANModel {
    String action, step, mcode, deviceid, loginip;

    public void setAction(String action) {
        this.action = action;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }
}
