/*
 * Carries one userName string set through the constructor; it is null when the no-argument
 * constructor is used.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class AddUserNameReq implements Serializable {
    private String userName;

    public AddUserNameReq() {
    }

    public AddUserNameReq(String userName) {
        this.userName = userName;
    }
}
