/*
 * Holds the pcreater, pid and name strings of a comment. The constructor sets all three at once,
 * and each can later be read or replaced through its own getter and setter.
 */
package com.lanlerex.cathouse.event;

public class CommentPostEvent {

    private String pcreater;
    private String pid;
    private String name;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPcreater() {
        return pcreater;
    }

    public void setPcreater(String pcreater) {
        this.pcreater = pcreater;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    public CommentPostEvent(String pcreater, String pid,String name) {
        this.pcreater = pcreater;
        this.pid = pid;
        this.name = name;
    }



}
