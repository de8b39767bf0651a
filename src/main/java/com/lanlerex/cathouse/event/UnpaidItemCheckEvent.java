/*
 * Reports whether one unpaid item is checked, along with that item's id, money and yearMonths. The
 * constructor sets all four, and getters and setters expose each one. Money and yearMonths are
 * kept as strings, so any code that totals or compares them must parse them first.
 */
package com.lanlerex.cathouse.event;

public class UnpaidItemCheckEvent {
    private boolean isCheck;
    private String id;
    /**
     * Stored as text rather than a number, so the value keeps whatever format the sender used.
     */
    private String money;
    private String yearMonths;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYearMonths() {
        return yearMonths;
    }

    public void setYearMonths(String yearMonths) {
        this.yearMonths = yearMonths;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public UnpaidItemCheckEvent(boolean isCheck, String id,String money,String yearMonths) {
        this.isCheck = isCheck;
        this.id = id;
        this.money = money;
        this.yearMonths = yearMonths;
    }
}
