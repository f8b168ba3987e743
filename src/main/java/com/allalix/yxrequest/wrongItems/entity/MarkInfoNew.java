package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class MarkInfoNew implements Serializable {
    private int i;

    public int getI() {
        return i;
    }
}
