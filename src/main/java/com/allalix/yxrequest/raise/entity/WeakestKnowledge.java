package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class WeakestKnowledge implements Serializable {
    private int name;

    public int getName() {
        return name;
    }
}
