package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class Option implements Serializable {
    private int name;

    public int getName() {
        return name;
    }
}
