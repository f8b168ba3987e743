package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;
import java.util.List;

public class FeedAds implements Serializable {
    private List<Object> adDataList;
    private List<Object> ads;

    public FeedAds() {
    }

    public FeedAds(List<Object> ads) {
        this.ads = ads;
    }

    public List<Object> getAdDataList() {
        return adDataList;
    }
}
