package com.lanlerex.cathouse.model;

/**
 * A topic type (one tab of my posts).
 */
public class MyPublishTypeModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
