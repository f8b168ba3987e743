package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindWeChatUserInfo implements Serializable {
    private int code;
    private String data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
