package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.FeedContent;

import java.util.List;

/**
 * "My reading": the feeds a user has read and the columns the user follows.
 */
public interface ReadContract {

    interface View extends BaseView {
        void getFeedListSucc(List<FeedContent> feedContents);

        /**
         * @param haveData true when the finished load was the first page
         */
        void onLoadFinish(boolean haveData);

        void getColumnListSucc(List<ColumnDetail> columnList);
    }

    interface Presenter {
        void loadFeeds(int userId, int page, int size);

        void loadColumns();
    }
}
