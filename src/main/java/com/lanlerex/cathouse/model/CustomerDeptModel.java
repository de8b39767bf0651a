package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * A community (dept) the customer belongs to; flag > 0 marks the default one.
 */
public class CustomerDeptModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String fullname;
    private String telephone;
    private int flag;

    public String getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getFlag() {
        return flag;
    }
}
