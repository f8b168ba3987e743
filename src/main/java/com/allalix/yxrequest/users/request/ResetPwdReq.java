/*
 * Holds a numeric type, a phone and a pwd value, filled only through the constructor in that
 * order.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class ResetPwdReq implements Serializable {
    private String phone;
    private String pwd;
    private int type;

    public ResetPwdReq() {
    }

    public ResetPwdReq(int type, String phone, String pwd) {
        this.type = type;
        this.phone = phone;
        this.pwd = pwd;
    }
}
