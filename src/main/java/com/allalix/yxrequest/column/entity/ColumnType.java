package com.allalix.yxrequest.column.entity;

import java.io.Serializable;

public class ColumnType implements Serializable {
    private String id;
    private int name;

    public String getId() {
        return id;
    }

    public int getName() {
        return name;
    }
}
