/*
 * One bank row from the bank-list response, built by SearchSubmitBank and shown by name in its
 * searchable list.
 */
package com.studio.eKYC.AirtelAePS;

public class BankListModel {
    private String BankIIN;
    private String BankName;
    private String Ftype;
    private String isFID;
    /**
     * Holds the row's isCD text; the cash-deposit list keeps only rows where it equals "1".
     */
    private String isCD;

    public String getBankIIN() {
        return BankIIN;
    }

    public void setBankIIN(String bankIIN) {
        BankIIN = bankIIN;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getFtype() {
        return Ftype;
    }

    public void setFtype(String ftype) {
        Ftype = ftype;
    }

    public String getIsFID() {
        return isFID;
    }

    public void setIsFID(String isFID) {
        this.isFID = isFID;
    }

    public String getIsCD() {
        return isCD;
    }

    public void setIsCD(String isCD) {
        this.isCD = isCD;
    }
}
