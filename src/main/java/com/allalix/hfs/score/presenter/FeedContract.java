package com.allalix.hfs.score.presenter;

import android.app.Activity;
import android.content.Context;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.feed.entity.Feed;

import java.util.List;

/**
 * Contract between the feed list screen and its presenter. The view receives loaded, refreshed or
 * appended feed lists and a flag for whether more can load.
 */
public interface FeedContract {
    interface View extends BaseView {
        /** The list to show in place of the current one. */
        void onGetFeeds(List<Feed> feeds);

        /** The next page, appended to the list. */
        void onAddFeeds(List<Feed> feeds);

        /** The server has no more pages; on a refresh, feeds replace the list. */
        void onLoadNoMoreData(boolean refresh, List<Feed> feeds);

        /** A refresh (true) or a load-more (false) ended. */
        void onLoadFinish(boolean refresh);

        Context context();
    }

    interface Presenter {
        void loadCachedLatestFeeds(Activity activity);
        void refreshFeeds(Activity activity);
        void loadLatestFeeds(Activity activity);
        void loadMoreFeeds(Activity activity, List<Feed> feeds, boolean loadMore);
        void loadCachedFeeds(Activity activity);
    }
}
