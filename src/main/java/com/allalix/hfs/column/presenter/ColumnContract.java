/*
 * Defines the contracts for the column screens as pairs of interfaces: each presenter interface
 * exposes a load or change request, and a matching view interface extending BaseView receives the
 * outcome. The presenters in this package take their matching view in the constructor, issue a
 * ColumnTask request and report back only through that view's callbacks.
 */
package com.allalix.hfs.column.presenter;

import android.app.Activity;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.Feed;

import java.util.List;

public interface ColumnContract {
    interface ColumnListView extends BaseView {
        void onGetColumnList(List<ColumnDetail> columnDetail);

        /**
         * The list presenter passes true when the load used offset 0 and false otherwise.
         */
        void onLoadFinish(boolean isRefresh);
    }

    interface ColumnTabsView extends BaseView {
        /**
         * Both lists are filled in one loop, so index i in names and in ids refers to the same
         * category.
         */
        void onGetColumnTabs(List<String> names, List<String> ids);
    }

    interface ColumnDetailView extends BaseView {
        void onGetColumnContent(ColumnDetail columnDetail);

        /**
         * Called when the detail loaded but ListUtils.isEmpty held for its article list; onNoData
         * is for a null payload.
         */
        void onNoArticle();

        /**
         * The detail presenter calls this when the request succeeded but carried no detail object
         * at all.
         */
        void onNoData();
    }

    interface ColumnSubscribeView extends BaseView {
        /**
         * Receives the status that was requested, not a value read from the response.
         */
        void onChangeSubscribeStatus(boolean subscribe);
    }

    interface MySubscribeView extends BaseView {
        void onGetSubscribedColumn(ColumnDetail columnDetail, int uiType);

        void onLoadFinish(boolean isRefresh);

        void onGetFeeds(List<Feed> feeds);

        void onGetMoreFeeds(List<Feed> feeds);

        void showEmptyView();

        void hideEmptyView();
    }

    interface ColumnListPresenter {
        /**
         * The list presenter treats offset 0 as the first page and uses that to decide between an
         * empty state and a plain append.
         */
        void loadColumnList(String typeId, int offset, int limit);
    }

    interface ColumnTabsPresenter {
        void loadColumnTabs();
    }

    interface ColumnDetailPresenter {
        void loadColumnDetail(String columnId, int offset, int limit);
    }

    interface ColumnSubscribePresenter {
        void changeSubscribeStatus(String columnId, boolean subscribe);
    }

    interface MySubscribePresenter {
        void loadSubscribedColumns(Activity context);

        void loadMoreSubscribedColumns(Activity context);
    }
}
