/*
 * Pairs a phone with a hash, which the constructor takes as phone then hash.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class ChangePhoneReq implements Serializable {
    private String hash;
    private String phone;

    public ChangePhoneReq() {
    }

    public ChangePhoneReq(String phone, String hash) {
        this.phone = phone;
        this.hash = hash;
    }
}
