package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class SoldGood implements Serializable {
    private String id;
    private long lastModifyTime;
    private int name;
    private List<String> pictures;
    private int purchaseLimit;
    private List<Object> specifications;

    public String getId() {
        return id;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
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
