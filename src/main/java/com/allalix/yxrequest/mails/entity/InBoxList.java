package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class InBoxList implements Serializable {
    private String inBox;
    private int totalCount;

    public String getInBox() {
        return inBox;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
