/*
 * Read-only house record bound to the customer, filled from the server's fields and carried inside
 * the serialized PersonalDataModel. It mirrors CarsParkModel but has an owner flag and covered
 * area instead of a plate number.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * A house bound to the customer; passed between screens as an extra, so Serializable.
 */
public class HouseModel implements Serializable {
    /**
     * Fixed so that cached serialized copies survive compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String deptFullName;
    private String shopId;
    private int status;
    private String communityId;
    /**
     * An int flag as the server sends it, not a boolean.
     */
    private int isOwner;
    private String customerName;
    private String address;
    /**
     * Kept as a String, so it is shown verbatim and must be parsed before any arithmetic.
     */
    private String coveredArea;

    public String getId() {
        return id;
    }

    public String getDeptFullName() {
        return deptFullName;
    }

    public String getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public String getCommunityId() {
        return communityId;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAddress() {
        return address;
    }

    public String getCoveredArea() {
        return coveredArea;
    }
}
