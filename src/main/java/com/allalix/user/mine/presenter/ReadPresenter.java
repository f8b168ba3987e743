/*
 * Loads a user's feed page and the column list from ColumnTask.getMyColumns, and passes the
 * results to ReadContract.View. Each request's Disposable is handed to mView.addDisposable. When a
 * request fails, the server message is shown through result.showMessage and an error state is
 * bound through NoDataView. Feed loading also tells the view, through onLoadFinish, whether the
 * request was for page 0.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.column.ColumnTask;
import com.allalix.hfs.score.FeedTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.column.entity.MyColumnEntity;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.entity.FeedContentList;

import java.util.List;

public class ReadPresenter implements ReadContract.Presenter {

    /**
     * Set once in the constructor; every callback below reports through this view.
     */
    private ReadContract.View mView;
    private FeedTask feedTask;
    private ColumnTask columnTask;

    public ReadPresenter(ReadContract.View mView) {
        this.mView = mView;
        feedTask = new FeedTask();
        columnTask = new ColumnTask();
    }

    @Override
    public void loadFeeds(int userId, int page, int size) {
        // The lambda passes true to onLoadFinish only for page 0. Any other page, such as 3,
        // passes false.
        mView.addDisposable(feedTask.getFeedList(userId, page, size)
                .a(() -> {
                    if (page == 0) {
                        mView.onLoadFinish(true);
                    } else {
                        mView.onLoadFinish(false);
                    }
                }).e(new YxSubscriber<YxHttpResult<FeedContentList>>() {
                    @Override
                    public void onResult(YxHttpResult<FeedContentList> result) {
                        // Only haveData decides here: any result without data gets the message
                        // plus the error view, and getFeedListSucc is not called.
                        if (result.haveData()) {
                            List<FeedContent> contents = result.getData().getList();
                            mView.getFeedListSucc(contents);
                        } else {
                            result.showMessage(mView.context());
                            new NoDataView().bind(mView).showError();
                        }
                    }
                }));
    }

    @Override
    public void loadColumns() {
        // The lambda given here calls dismissProgress; loadFeeds has no such step.
        mView.addDisposable(columnTask.getMyColumns().a(YxSchedulers.applySchedulers()).a(() -> {
            mView.dismissProgress();
        }).e(new YxSubscriber<YxHttpResult<MyColumnEntity>>() {
            @Override
            public void onResult(YxHttpResult<MyColumnEntity> result) {
                // Three outcomes. A success with a null entity shows the empty view only. A
                // success whose column list ListUtils.isEmpty reports as empty shows the empty
                // view and still calls getColumnListSucc with that list. A failure shows the
                // message and the error view.
                if (result.isSuccess()) {
                    MyColumnEntity entity = result.getData();
                    if (entity != null) {
                        List<ColumnDetail> columns = entity.getColumns();
                        if (ListUtils.isEmpty(columns)) {
                            new NoDataView().bind(mView).showEmpty();
                        }
                        // Reached for both non-empty and empty lists, so the view must accept
                        // whatever getColumns returned.
                        mView.getColumnListSucc(columns);
                    } else {
                        new NoDataView().bind(mView).showEmpty();
                    }
                } else {
                    result.showMessage(mView.context());
                    new NoDataView().bind(mView).showError();
                }
            }
        }));
    }
}
