package com.allalix.yxrequest.column.entity;

import com.allalix.yxrequest.feed.entity.FeedContent;

import java.io.Serializable;
import java.util.List;

public class ColumnDetail implements Serializable {
    private List<FeedContent> articleList;
    private int articleTotal;
    private String avatar;
    private int flag;
    private String id;
    private String name;
    private float price;
    private int subscribeStatus;

    public List<FeedContent> getArticleList() {
        return articleList;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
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
