package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;
import java.util.List;

public class FeedAds implements Serializable {
    private List<Object> adDataList;

    public FeedAds() {
    }

    public FeedAds(Object arg0) {
    }

    public List<Object> getAdDataList() {
        return adDataList;
    }
}
