package com.allalix.hfs.score;

import com.allalix.yxrequest.feed.entity.Feed;

/**
 * Told when a feed card (article or video) is opened, so the list can mark it read and record
 * the click before the detail page shows.
 */
public interface OnJumpToFeedDetailsListener {
    void onJumpToFeedDetails(Feed feedContent);
}
