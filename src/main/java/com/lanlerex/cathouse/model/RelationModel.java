package com.lanlerex.cathouse.model;

/**
 * A relation type a resident can have to a house (value sent as relationType, valueLabel shown);
 * check is the local choice on the add-resident screen.
 */
public class RelationModel {
    private String value;
    private String valueLabel;
    private boolean check;

    public String getValue() {
        return value;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
