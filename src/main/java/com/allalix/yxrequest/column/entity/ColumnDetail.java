package com.allalix.yxrequest.column.entity;

import java.io.Serializable;

public class ColumnDetail implements Serializable {
    private int articleTotal;
    private boolean avatar;
    private int flag;
    private String id;
    private int name;
    private int price;
    private int subscribeStatus;

    public boolean getAvatar() {
        return avatar;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setArticleTotal(int articleTotal) {
        this.articleTotal = articleTotal;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
}
