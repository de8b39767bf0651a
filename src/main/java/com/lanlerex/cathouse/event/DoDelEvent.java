/*
 * Holds a single item Id, set in the constructor and exposed through a getter and setter.
 */
package com.lanlerex.cathouse.event;

public class DoDelEvent {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public DoDelEvent(String Id) {
        this.Id = Id;
    }
}
