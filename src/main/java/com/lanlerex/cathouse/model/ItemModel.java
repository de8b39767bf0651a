package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * A plain entry of a server list: a topic, a type from a dictionary (value and its label) or a
 * department (fullname).
 */
public class ItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String value;
    private String valueLabel;
    private String fullname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public String getFullname() {
        return fullname;
    }
}
