package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class Address implements Serializable {
    private String address;
    private String city;
    private String county;
    private String phone;
    private String province;
    private String receiver;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiver() {
        return receiver;
    }
}
