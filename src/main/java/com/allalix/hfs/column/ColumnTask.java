/*
 * Wraps FeedService's column calls, each returning the service's Flowable with the module's
 * scheduler switch applied, for presenters to subscribe to. Ids, start and limit are passed to the
 * service unchanged.
 */
package com.allalix.hfs.column;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.column.entity.ColumnType;
import com.allalix.yxrequest.feed.FeedService;
import com.allalix.yxrequest.feed.req.StatusReq;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Feed columns: categories, the columns of a category, one column's content and subscribing.
 * Every Flowable comes back with YxSchedulers.switchSchedulers() applied.
 */
public class ColumnTask {

    /**
     * Made once per ColumnTask, so every call on an instance goes through the same service object.
     */
    private final FeedService feedService = ServiceCreator.createService(FeedService.class);

    public Flowable<YxHttpResult<List<ColumnType>>> getColumnCategories() {
        return feedService.getColumnCategories()
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<List<ColumnDetail>>> getCategoryColumns(String categoryId, int start, int limit) {
        return feedService.getCategoryColumns(categoryId, start, limit)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<ColumnDetail>> getColumnContent(String columnId, int start, int limit) {
        return feedService.getColumnContent(columnId, start, limit)
                .compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Status encoding as for likes and favourites: 1 subscribed, 2 not.
     */
    @SuppressWarnings("unchecked")
    public Flowable<YxHttpResult<Object>> subscribeColumn(String columnId, boolean subscribe) {
        // true sends 1 and false sends 2; no other value is sent.
        final int status = subscribe ? 1 : 2;
        // The cast through Flowable<?> only changes the compile-time type so the result carries
        // Object data. It is unchecked, so nothing is tested at run time.
        Flowable<YxHttpResult<Object>> flowable = (Flowable<YxHttpResult<Object>>) (Flowable<?>) feedService
                .setColumnSubscribeStatus(columnId, new StatusReq(status));
        return flowable.compose(YxSchedulers.switchSchedulers());
    }
}
