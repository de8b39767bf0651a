package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * The login answer, stored whole under "userobject" (Java serialisation), so it and its beans are
 * Serializable: the token in data, and the customer's name and address.
 */
public class LoginModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;
    private CustomerDetailBean customerDetail;

    public DataBean getData() {
        return data;
    }

    public CustomerDetailBean getCustomerDetail() {
        return customerDetail;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String xtoken;

        public String getXtoken() {
            return xtoken;
        }
    }

    public static class CustomerDetailBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
