package com.lanlerex.cathouse.event;

/**
 * Bundles a payment over unpaid items as three strings: ids, money and yearMonths. All three are
 * set by the constructor and can be read or replaced through getters and setters. Several ids
 * travel in the single ids string, so the sender and receiver must agree on how they are joined.
 */
public class UnpaidItemPayEvent {
    private String ids;
    private String money;
    private String yearMonths;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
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

    public UnpaidItemPayEvent(String ids, String money,String yearMonths) {
        this.ids = ids;
        this.money = money;
        this.yearMonths = yearMonths;
    }
}
