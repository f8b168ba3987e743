package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.config.entity.AdData;
import java.io.Serializable;

public class OtherFeedAd implements Serializable {
    private AdData adData;
    public long adDate;

    public OtherFeedAd() {
    }

    public OtherFeedAd(AdData adData) {
        this.adData = adData;
    }
}
