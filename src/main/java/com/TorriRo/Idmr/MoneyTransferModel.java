/*
 * Holds the fields of one money transfer request as plain strings that Gson turns into a JSON
 * object; each field's @SerializedName fixes its JSON key, and setters are the only way to fill
 * it, since the class has no getters or constructor arguments.
 */
package com.TorriRo.Idmr;

import com.google.gson.annotations.SerializedName;

/**
 * Money transfer request body, turned into JSON with Gson and posted by OkhttpPost.postMoneyTransfer.
 * Fields left unset are null and Gson leaves them out.
 */
public class MoneyTransferModel {

    @SerializedName("action")
    private String action;

    @SerializedName("step")
    private String step;

    @SerializedName("mcode")
    private String mcode;

    @SerializedName("deviceid")
    private String deviceid;

    @SerializedName("loginip")
    private String loginip;

    @SerializedName("sendermobile")
    private String sendermobile;

    @SerializedName("referencekey")
    private String referencekey;

    /**
     * otp and otpcode are two separate keys; setting one does not fill the other.
     */
    @SerializedName("otp")
    private String otp;

    @SerializedName("otpcode")
    private String otpcode;

    @SerializedName("aadhar")
    private String aadhar;

    @SerializedName("piddata")
    private String piddata;

    /**
     * Coordinates are kept as text, so they are sent as JSON strings exactly as passed in; for
     * example, setLat("12.5") gives "lat":"12.5".
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lon")
    private String lon;

    /**
     * Amount is also a string and is not checked or formatted here; setAmount("100") sends
     * "amount":"100", not a number.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("account")
    private String account;

    @SerializedName("mode")
    private String mode;

    @SerializedName("sendername")
    private String sendername;

    @SerializedName("bankname")
    private String bankname;

    @SerializedName("ifsc")
    private String ifsc;

    @SerializedName("benename")
    private String benename;

    @SerializedName("beneid")
    private String beneid;

    @SerializedName("bankid")
    private String bankid;

    @SerializedName("benemobile")
    private String benemobile;

    /**
     * Each setter overwrites the earlier value and returns nothing, so calls cannot be chained;
     * passing null drops the key from the JSON again.
     */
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

    public void setSendermobile(String sendermobile) {
        this.sendermobile = sendermobile;
    }

    public void setReferencekey(String referencekey) {
        this.referencekey = referencekey;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpcode(String otpcode) {
        this.otpcode = otpcode;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setPiddata(String piddata) {
        this.piddata = piddata;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setBeneid(String beneid) {
        this.beneid = beneid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBenemobile(String benemobile) {
        this.benemobile = benemobile;
    }
}
