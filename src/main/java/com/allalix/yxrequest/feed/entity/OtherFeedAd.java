/*
 * A feed item of type FEED_OTHER_AD holding one ad in a public field; both constructors set the
 * type, so getItemType gives 7.
 */
package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;

public class OtherFeedAd extends Feed implements Serializable {
    public AdData adDate;

    public OtherFeedAd() {
        super(FeedCustomType.FEED_OTHER_AD);
    }

    public OtherFeedAd(AdData adData) {
        super(FeedCustomType.FEED_OTHER_AD);
        this.adDate = adData;
    }
}
