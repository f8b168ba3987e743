package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

/**
 * Body of the partner sign-in that first binds a phone: the partner session, the phone and its SMS code.
 */
public class RegLoginEntity implements Serializable {
    private String session;
    private String phone;
    private String code;

    public RegLoginEntity(String session, String phone, String code) {
        this.session = session;
        this.phone = phone;
        this.code = code;
    }

    public String getSession() {
        return session;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
