package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class OutBoxList implements Serializable {
    private String outBox;
    private int totalCount;

    public String getOutBox() {
        return outBox;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
