/*
 * Carries phone and type as ints plus a showPhone string, all set by the constructor in the order
 * phone, type, showPhone.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class GetVerifyCodeReq implements Serializable {
    private int phone;
    private String showPhone;
    private int type;

    public GetVerifyCodeReq() {
    }

    public GetVerifyCodeReq(int phone, int type, String showPhone) {
        this.phone = phone;
        this.type = type;
        this.showPhone = showPhone;
    }
}
