package com.lanlerex.cathouse.model;

/**
 * The pay order the server made for the chosen fee items.
 */
public class OrderNoModel {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
