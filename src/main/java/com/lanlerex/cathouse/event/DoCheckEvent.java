/*
 * Pairs an item Id with a checked flag. The constructor sets both, and getters and setters allow
 * reading or changing them afterwards.
 */
package com.lanlerex.cathouse.event;

public class DoCheckEvent {
    private boolean isCheck;
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public DoCheckEvent(boolean isCheck, String id) {
        this.isCheck = isCheck;
        Id = id;
    }
}
