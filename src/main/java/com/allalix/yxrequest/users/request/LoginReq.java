/*
 * Holds an account, password and numeric login type, set by the constructor in that order. No
 * getter or setter reads them back.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class LoginReq implements Serializable {
    private String account;
    private int loginType;
    private String password;

    public LoginReq() {
    }

    public LoginReq(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
    }
}
