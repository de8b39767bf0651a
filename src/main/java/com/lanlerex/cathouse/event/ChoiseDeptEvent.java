/*
 * Immutable event that carries a picked community's id and display name, both fixed once in the
 * constructor.
 */
package com.lanlerex.cathouse.event;

/**
 * The community (dept) picked on ChoiseCommunityActivity.
 */
public class ChoiseDeptEvent {
    private String id;
    private String name;

    public ChoiseDeptEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
