/*
 * Base of the feed's list items; subclasses fix their FeedCustomType through the protected
 * constructor, and getItemType turns it into a code.
 */
package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;

public class Feed implements Serializable, QuickMultipleEntity {
    private FeedCustomType feedType;
    private int position;

    public Feed() {
    }

    /** A card the app makes itself (ads), of the given type. */
    protected Feed(FeedCustomType feedType) {
        this.feedType = feedType;
    }

    public FeedCustomType getFeedType() {
        return feedType;
    }

    public int getItemType() {
        // A null type, as the public constructor leaves it, gives 0, which is NONE's code.
        return feedType == null ? 0 : feedType.getCode();
    }

    public int getPosition() {
        return position;
    }
}
