/*
 * A feed item of type FEED_AD holding a list of ad data. Both constructors set the type, so
 * getItemType gives 6. The no-argument constructor leaves the list null.
 */
package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;
import java.util.List;

public class FeedAds extends Feed implements Serializable {
    private List<AdData> adDataList;
    private List<Object> ads;

    public FeedAds() {
        super(FeedCustomType.FEED_AD);
    }

    public FeedAds(List<AdData> adDataList) {
        super(FeedCustomType.FEED_AD);
        this.adDataList = adDataList;
    }

    public List<AdData> getAdDataList() {
        return adDataList;
    }
}
