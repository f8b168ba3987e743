/*
 * Pairs a token with a password, which the constructor takes as token then password.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class TokenPwdReq implements Serializable {
    private String password;
    private String token;

    public TokenPwdReq() {
    }

    public TokenPwdReq(String token, String password) {
        this.token = token;
        this.password = password;
    }
}
