package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.config.entity.AdData;
import java.io.Serializable;
import java.util.List;

public class FeedAds implements Serializable {
    private List<AdData> adDataList;
    private List<Object> ads;

    public FeedAds() {
    }

    public FeedAds(List<Object> ads) {
        this.ads = ads;
    }

    public List<AdData> getAdDataList() {
        return adDataList;
    }
}
