/*
 * Immutable event for one picked house or parking space: six values are fixed in the constructor,
 * and only id and name have getters here.
 */
package com.lanlerex.cathouse.event;

/**
 * The house (type 0) or parking space (type 1) the user picked in ChoiseHouseOrCarActivity.
 */
public class ChoiseHouseOrCarEvent {
    /**
     * The class comment gives the two values: 0 for a house, 1 for a parking space.
     */
    private int type;
    private String id;
    private String name;
    private String shopId;
    private String status;
    private String communityId;

    /**
     * All five parameters after type are Strings, so swapping id, name, shopId, status or
     * communityId compiles without error and fails only at run time.
     */
    public ChoiseHouseOrCarEvent(int type, String id, String name, String shopId, String status, String communityId) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.shopId = shopId;
        this.status = status;
        this.communityId = communityId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
