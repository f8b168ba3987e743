package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class LuckyDrawResult implements Serializable {
    private String bonusKey;
    private int name;
    private boolean specificationKey;

    public String getBonusKey() {
        return bonusKey;
    }

    public int getName() {
        return name;
    }

    public boolean getSpecificationKey() {
        return specificationKey;
    }
}
