package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class VerifyCodeInfo implements Serializable {
    private int code;
    private boolean success;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
