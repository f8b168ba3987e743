package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

/**
 * The phone to check and the client type asking (1 student, 2 parent).
 */
public class CheckPhoneReq implements Serializable {
    private String phone;
    private int roleType;

    public CheckPhoneReq(String phone, int roleType) {
        this.phone = phone;
        this.roleType = roleType;
    }
}
