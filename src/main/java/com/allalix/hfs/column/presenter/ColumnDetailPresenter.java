/*
 * Loads one column's detail and its articles page by page, showing progress until the request
 * ends. On success the view gets the content, then onNoArticle if the article list is empty, or
 * onNoData if there is no detail object. The offset sent to the server comes from mLoadIndex
 * rather than the offset argument, and the refresh flag controls whether that index advances after
 * a page.
 */
package com.allalix.hfs.column.presenter;

import com.allalix.hfs.column.ColumnTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import io.reactivex.functions.Action;

public class ColumnDetailPresenter implements ColumnContract.ColumnDetailPresenter {
    private ColumnContract.ColumnDetailView mView;
    private ColumnTask mTask;
    /**
     * Paging offset sent on each request; it starts at 0 and grows by limit after each non-empty
     * page while isRefresh is false, so with limit 10 the calls go 0, 10, 20.
     */
    private int mLoadIndex = 0;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * When true, mLoadIndex is not advanced, so the next load asks for the same offset again.
     */
    private boolean isRefresh = false;

    public ColumnDetailPresenter(ColumnContract.ColumnDetailView view) {
        mView = view;
        mTask = new ColumnTask();
    }

    @Override
    public void loadColumnDetail(String id, final int offset, final int limit) {
        mView.showProgress();
        // doFinally hides the progress (also when the result checker cancels the request) on success or error alike, matching the showProgress
        // just above.
        mView.addDisposable(mTask.getColumnContent(id, mLoadIndex, limit).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mView.dismissProgress();
            }
        })
                .compose(YxResultChecker.<ColumnDetail>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<ColumnDetail>>() {
                    @Override
                    public void call(YxHttpResult<ColumnDetail> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                mView.onGetColumnContent(result.getData());
                                // The view has already received the content at this point, so an
                                // empty article list yields both onGetColumnContent and
                                // onNoArticle.
                                if (!ListUtils.isEmpty(result.getData().getArticleList())) {
                                    if (!isRefresh)
                                        mLoadIndex += limit;
                                } else {
                                    mView.onNoArticle();
                                }
                            } else {
                                mView.onNoData();
                            }
                        }
                    }
                }));

    }

}
