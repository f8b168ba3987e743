/*
 * Carries a client type, phone and hash. The constructor takes them in that order, which differs
 * from the field order, and no accessor reads them back.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class CheckPwdMsgReq implements Serializable {
    private int clientType;
    private String hash;
    private String phone;

    public CheckPwdMsgReq() {
    }

    public CheckPwdMsgReq(int clientType, String phone, String hash) {
        this.clientType = clientType;
        this.phone = phone;
        this.hash = hash;
    }
}
