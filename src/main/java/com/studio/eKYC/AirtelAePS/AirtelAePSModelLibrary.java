/*
 * A request body that Gson serializes to JSON, with each String field written under the key named
 * in its SerializedName annotation. Callers fill only the fields a given action needs. Gson leaves
 * out null fields by default, so unset fields never appear in the body. For the bank-list call the
 * body becomes {"action":"banklist","token":…,"channel":"APP"}. Every value, numeric or not, is
 * held and sent as a JSON string.
 */
package com.studio.eKYC.AirtelAePS;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no checks, so any field may be null or empty when serialized.
 */
public class AirtelAePSModelLibrary {
    @SerializedName("action")
    private String action;
    @SerializedName("token")
    private String token;
    @SerializedName("channel")
    private String channel;
    @SerializedName("piddata")
    private String piddata;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lon")
    private String lon;
    @SerializedName("txtype")
    private String  txtype;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("bankiin")
    private String bankiin;
    @SerializedName("aadharno")
    private String aadharno;
    @SerializedName("customermobile")
    private String customermobile;
    /**
     * Kept as text, so setAmount("100") is sent as "amount":"100" and not as a JSON number.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("biotype")
    private String biotype;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPiddata() {
        return piddata;
    }

    public void setPiddata(String piddata) {
        this.piddata = piddata;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTxtype() {
        return txtype;
    }

    public void setTxtype(String txtype) {
        this.txtype = txtype;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankiin() {
        return bankiin;
    }

    public void setBankiin(String bankiin) {
        this.bankiin = bankiin;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getCustomermobile() {
        return customermobile;
    }

    public void setCustomermobile(String customermobile) {
        this.customermobile = customermobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBiotype() {
        return biotype;
    }

    public void setBiotype(String biotype) {
        this.biotype = biotype;
    }
}
