/*
 * Mutable postal address: a receiver and phone plus province, city, county and a detail line, each
 * with its own getter and setter. No constructor sets any field, so every field starts null until
 * a setter assigns it.
 */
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

    /**
     * The setters store values exactly as given, with no trimming or checks, so null or empty
     * strings pass through unchanged.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
