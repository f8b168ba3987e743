package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class CareerXtPlayEntity implements Serializable {
    private int browseCount;
    private String data;
    private String msg;

    public int getBrowseCount() {
        return browseCount;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
