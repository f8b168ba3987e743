package com.allalix.yxrequest;

import com.allalix.yxrequest.feed.enums.FeedCustomType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An item of the mixed lists (ads, feed contents, courses): its item type picks the row layout,
 * its feed type the feed view that shows it, and position where it is placed in a list.
 */
public interface QuickMultipleEntity extends MultiItemEntity {

    int getPosition();

    FeedCustomType getFeedType();
}
