/*
 * Customer profile together with the houses, parking spaces and communities bound to the account.
 * Because the whole object is stored serialized, HouseModel, CarsParkModel and CustomerDeptModel
 * must all remain Serializable.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * The customer with the houses, parking spaces and communities (depts) bound to him; cached
 * whole under "user_person_info_object" and "user_house_cars_object", so Serializable.
 */
public class PersonalDataModel implements Serializable {
    /**
     * Changing this makes copies already cached under the two keys fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String address;
    private String imgUrl;
    private List<HouseModel> customerHouseList;
    /**
     * The lowercase p is part of both the field name and its getter; renaming the field also
     * changes the name it is serialized under.
     */
    private List<CarsParkModel> customerparkList;
    /**
     * The class comment on CustomerDeptModel says a flag above 0 marks the default community, so
     * callers search this list rather than take the first entry.
     */
    private List<CustomerDeptModel> customerDeptList;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<HouseModel> getCustomerHouseList() {
        return customerHouseList;
    }

    public List<CarsParkModel> getCustomerparkList() {
        return customerparkList;
    }

    public List<CustomerDeptModel> getCustomerDeptList() {
        return customerDeptList;
    }
}
