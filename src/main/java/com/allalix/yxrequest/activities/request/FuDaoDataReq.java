package com.allalix.yxrequest.activities.request;

import java.io.Serializable;

public class FuDaoDataReq implements Serializable {
    private Object activity;
    private String partner;

    public void setActivity(Object activity) {
        this.activity = activity;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public static class Data implements Serializable {
    }
}
