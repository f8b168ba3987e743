/*
 * Carries a clientType, phone, hash and openId. The constructor takes them in that order, which
 * differs from the alphabetical field order, and the empty constructor leaves all of them unset.
 */
package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindWeChatPhoneMsgReq implements Serializable {
    private int clientType;
    private String hash;
    private String openId;
    private String phone;

    public BindWeChatPhoneMsgReq() {
    }

    public BindWeChatPhoneMsgReq(int clientType, String phone, String hash, String openId) {
        this.clientType = clientType;
        this.phone = phone;
        this.hash = hash;
        this.openId = openId;
    }
}
