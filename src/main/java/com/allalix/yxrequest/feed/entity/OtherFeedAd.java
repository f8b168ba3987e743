package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.config.entity.AdData;
import java.io.Serializable;

public class OtherFeedAd implements Serializable {
    public long adDate;

    public OtherFeedAd() {
    }

    public OtherFeedAd(AdData arg0) {
    }
}
