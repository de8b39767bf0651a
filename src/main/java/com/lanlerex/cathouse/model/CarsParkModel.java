/*
 * Read-only parking-space record filled from the server's fields. It is Serializable because
 * PersonalDataModel, which is stored serialized, holds a list of these, so every field type must
 * stay serializable too.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * A parking space bound to the customer.
 */
public class CarsParkModel implements Serializable {
    /**
     * Fixed so that a serialized copy stays readable after compatible field changes; changing the
     * number makes cached copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String deptFullName;
    private String shopId;
    /**
     * A numeric code here, while ChoiseHouseOrCarEvent takes status as a String, so passing it
     * there needs a conversion.
     */
    private int status;
    private String communityId;
    private String customerName;
    private String plateNum;
    private String address;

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

    public String getCustomerName() {
        return customerName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getAddress() {
        return address;
    }
}
