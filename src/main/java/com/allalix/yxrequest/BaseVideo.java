package com.allalix.yxrequest;

import java.io.Serializable;

public class BaseVideo implements Serializable {
    private int name;

    public int getName() {
        return name;
    }
}
