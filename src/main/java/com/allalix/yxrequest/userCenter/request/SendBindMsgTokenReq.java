/*
 * Pairs a phone with a code, both strings, which the constructor takes in that order.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class SendBindMsgTokenReq implements Serializable {
    private String code;
    private String phone;

    public SendBindMsgTokenReq() {
    }

    public SendBindMsgTokenReq(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
