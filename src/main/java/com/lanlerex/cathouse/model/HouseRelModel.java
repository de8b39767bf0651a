package com.lanlerex.cathouse.model;

/**
 * A resident of a house: id is the resident's customer id (sent back as customerId to unbind).
 */
public class HouseRelModel {
    private String id;
    private String name;
    private String phone;
    private String relationName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelationName() {
        return relationName;
    }
}
