package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class YueJuanHttpResult implements Serializable {
    private int code;
    private int message;

    public int getCode() {
        return code;
    }

    public int getMessage() {
        return message;
    }
}
