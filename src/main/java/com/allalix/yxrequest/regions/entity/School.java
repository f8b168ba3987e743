package com.allalix.yxrequest.regions.entity;

import java.io.Serializable;

public class School implements Serializable {
    private String id;
    private int name;

    public String getId() {
        return id;
    }

    public int getName() {
        return name;
    }
}
