package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class SoldGoodDetail implements Serializable {
    private String description;
    private int leftChance;
    private int name;
    private List<String> pictures;
    private int purchaseLimit;
    private List<Object> specifications;

    public String getDescription() {
        return description;
    }

    public int getLeftChance() {
        return leftChance;
    }

    public int getName() {
        return name;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public List<Object> getSpecifications() {
        return specifications;
    }

    public static class SpecificationsBean implements Serializable {
    }
}
