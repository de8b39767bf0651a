package com.lanlerex.cathouse.event;

/**
 * Event telling the lists to enter (true) or leave (false) edit mode.
 */
public class DoOptEvent {
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public DoOptEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
