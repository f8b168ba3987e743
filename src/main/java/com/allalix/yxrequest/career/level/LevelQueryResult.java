package com.allalix.yxrequest.career.level;

import java.io.Serializable;

public class LevelQueryResult implements Serializable {
    private String data;
    private String msg;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
