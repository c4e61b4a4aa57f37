/*
 * Holds the six string values of one entry in a commission list: slab, range, ISflat, type,
 * tranType and EndWith. The constructor sets all six, and each field also has its own getter and
 * setter. Nothing is checked, so any field can be null. MyListAdapter compares Type and ISflat
 * with compareToIgnoreCase, so a null in either throws a NullPointerException when the row is
 * drawn.
 */
package com.TorriRo.CommisionModel;

public class ChildData   {
    private String Slab;

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    private String Range;
    private String Type ;
    private String TranType;
    private String EndWith;

    public String getSlab() {
        return Slab;
    }

    public void setSlab(String slab) {
        Slab = slab;
    }



    public void setISflat(String ISflat) {
        this.ISflat = ISflat;
    }

    public String getISflat() {
        return ISflat;
    }



    private String ISflat;

    public void setType(String type) {
        this.Type = type;
    }

    public String getType() {
        return Type;
    }




    public String getTranType() {
        return TranType;
    }

    public void setTranType(String tranType) {
        TranType = tranType;
    }




    public String getEndWith() {
        return EndWith;
    }

    public void setEndWith(String endWith) {
        EndWith = endWith;
    }



    /**
     * Arguments are all strings in the order slab, range, ISflat, type, tranType, EndWith, so
     * swapping two of them still compiles and just shows the wrong text.
     */
    public ChildData(String slab, String range, String ISflat, String type, String tranType, String EndWith) {
        Slab = slab;
        Range = range;
        this.ISflat = ISflat;
        Type = type;
        TranType=tranType;
        this.EndWith=EndWith;

    }

}
