package com.allalix.hfs.score.presenter;

import android.app.Activity;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.feed.entity.Feed;

import java.util.List;

/**
 * Contract between the feed list screen and its presenter. The view receives loaded, refreshed or
 * appended feed lists and a flag for whether more can load.
 */
public interface FeedContract {
    interface View extends BaseView {
        void onFeedsLoaded(boolean success, List<Feed> feeds);

        void showRefreshedFeeds(List<Feed> feeds);

        void appendFeeds( List<Feed> feeds);

        void onLoadFinish(boolean more);
    }

    interface Presenter {
        void loadFeeds(Activity activity);
        void showFeeds(Activity activity, List<Feed> feeds, boolean refresh);
        void loadMoreFeeds(Activity activity);
        void refreshFeeds(Activity activity);
        void loadCachedFeeds(Activity activity);
    }
}
