/*
 * Exposes a password and a phone through getters. With no setters or constructor, both stay null
 * unless filled.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class OneClickReq implements Serializable {
    private String password;
    private String phone;

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }
}
