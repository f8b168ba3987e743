package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class Address implements Serializable {
    private boolean address;
    private String city;
    private String county;
    private boolean phone;
    private String province;
    private boolean receiver;

    public boolean getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public boolean getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public boolean getReceiver() {
        return receiver;
    }
}
