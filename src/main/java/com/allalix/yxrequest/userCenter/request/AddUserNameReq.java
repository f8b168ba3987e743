package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class AddUserNameReq implements Serializable {

    public AddUserNameReq() {
    }

    public AddUserNameReq(String arg0) {
    }
}
