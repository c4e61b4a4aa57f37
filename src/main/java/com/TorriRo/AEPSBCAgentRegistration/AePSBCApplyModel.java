/*
 * Holds the JSON request body for the registration service. Each field is written under the key
 * given by its SerializedName annotation, and the accessors only read or assign. In the shown
 * code, only callStateAPI fills this model, setting operationname, mcode, deviceid and loginip.
 * Gson omits null fields by default, so that request carries only those four keys.
 */
package com.TorriRo.AEPSBCAgentRegistration;

import com.google.gson.annotations.SerializedName;

public class AePSBCApplyModel {

    /**
     * Selects the server operation; callStateAPI sets it to "statelist".
     */
    @SerializedName("operationname")
    private String operationname ;

    /**
     * Latitude and longitude are kept as plain strings, exactly as the fragment bundles carry them
     * under "lat" and "lon". Nothing here parses them.
     */
    @SerializedName("lat")
    private String lat ;

    @SerializedName("lon")
    private String lon ;

    /**
     * Filled from the preference key "mcode". Note that deviceid comes from "devid" and loginip
     * from "devip", not from keys of the same names.
     */
    @SerializedName("mcode")
    private String mcode ;

    @SerializedName("deviceid")
    private String deviceid ;

    @SerializedName("loginip")
    private String loginip ;

    /**
     * The three name fields mirror the bundle keys "firstname", "middlename" and "lastname" that
     * AgentInfoFirst fills from its inputs.
     */
    @SerializedName("firstname")
    private String firstname ;

    @SerializedName("middlename")
    private String middlename ;

    @SerializedName("lastname")
    private String lastname ;

    @SerializedName("shopname")
    private String shopname ;

    @SerializedName("shopaddress")
    private String shopaddress ;

    @SerializedName("shopzipcode")
    private String shopzipcode ;

    @SerializedName("shopstate")
    private String shopstate ;

    @SerializedName("shopcity")
    private String shopcity ;

    @SerializedName("permanentaddress")
    private String permanentaddress ;

    @SerializedName("permanentzip")
    private String permanentzip ;

    /**
     * Under the bundle key of the same name, AddressInfoThird passes a StateCode from the state
     * list, not the displayed state name.
     */
    @SerializedName("permanentstate")
    private String permanentstate ;

    @SerializedName("permanentcity")
    private String permanentcity ;

    /**
     * This pair is kept apart from lat and lon; the bundles carry both pairs under distinct keys.
     */
    @SerializedName("shop_lat")
    private String shop_lat ;

    @SerializedName("shop_lon")
    private String shop_lon ;

    /**
     * None of the accessors validates, trims or copies. A null set is returned as null and then
     * dropped by Gson.
     */
    public String getOperationname() {
        return operationname;
    }

    public void setOperationname(String operationname) {
        this.operationname = operationname;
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

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getLoginip() {
        return loginip;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopaddress() {
        return shopaddress;
    }

    public void setShopaddress(String shopaddress) {
        this.shopaddress = shopaddress;
    }

    public String getShopzipcode() {
        return shopzipcode;
    }

    public void setShopzipcode(String shopzipcode) {
        this.shopzipcode = shopzipcode;
    }

    public String getShopstate() {
        return shopstate;
    }

    public void setShopstate(String shopstate) {
        this.shopstate = shopstate;
    }

    public String getShopcity() {
        return shopcity;
    }

    public void setShopcity(String shopcity) {
        this.shopcity = shopcity;
    }

    public String getPermanentaddress() {
        return permanentaddress;
    }

    public void setPermanentaddress(String permanentaddress) {
        this.permanentaddress = permanentaddress;
    }

    public String getPermanentzip() {
        return permanentzip;
    }

    public void setPermanentzip(String permanentzip) {
        this.permanentzip = permanentzip;
    }

    public String getPermanentstate() {
        return permanentstate;
    }

    public void setPermanentstate(String permanentstate) {
        this.permanentstate = permanentstate;
    }

    public String getPermanentcity() {
        return permanentcity;
    }

    public void setPermanentcity(String permanentcity) {
        this.permanentcity = permanentcity;
    }

    public String getShop_lat() {
        return shop_lat;
    }

    public void setShop_lat(String shop_lat) {
        this.shop_lat = shop_lat;
    }

    public String getShop_lon() {
        return shop_lon;
    }

    public void setShop_lon(String shop_lon) {
        this.shop_lon = shop_lon;
    }
}
