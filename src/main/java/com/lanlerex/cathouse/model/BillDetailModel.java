package com.lanlerex.cathouse.model;

/**
 * One labelled row of a fee item's breakdown.
 */
public class BillDetailModel {
    private String lable;
    private String value;

    public String getLable() {
        return lable;
    }

    public String getValue() {
        return value;
    }
}
