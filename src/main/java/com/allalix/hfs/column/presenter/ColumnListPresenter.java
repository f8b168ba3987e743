/*
 * Loads one page of columns for a category and hands the list to the view. A NoDataView is bound
 * to the hosting activity when the first page comes back empty, when the payload is null, or, as
 * an error state, when the request fails. After every terminal event the view is told whether the
 * load was a first-page load.
 */
package com.allalix.hfs.column.presenter;

import com.allalix.hfs.column.ColumnTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import java.util.List;

import io.reactivex.functions.Action;

public class ColumnListPresenter implements ColumnContract.ColumnListPresenter {
    private ColumnContract.ColumnListView mView;
    private ColumnTask mTask;

    public ColumnListPresenter(ColumnContract.ColumnListView view) {
        mView = view;
        mTask = new ColumnTask();
    }

    @Override
    public void loadColumnList(String type, final int offset, final int limit) {
        // doAfterTerminate fires after both success and error, but not when the disposable is
        // disposed first; offset 0 reports true, any other offset false.
        mView.addDisposable(mTask.getCategoryColumns(type, offset, limit).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                if (offset == 0) {
                    mView.onLoadFinish(true);
                } else {
                    mView.onLoadFinish(false);
                }
            }
        }).subscribeWith(new YxSubscriber<YxHttpResult<List<ColumnDetail>>>() {
            @Override
            public void call(YxHttpResult<List<ColumnDetail>> result) {
                if (result.isSuccess()) {
                    List<ColumnDetail> data = result.getData();
                    if (data != null) {
                        // An empty later page is not treated as empty data and is simply passed
                        // on; an empty first page shows the empty state and still passes the list
                        // on.
                        if (ListUtils.isEmpty(data) && offset == 0) {
                            // The view's context must be an Activity, or this cast throws.
                            new NoDataView().bind((android.app.Activity) mView.context()).show();
                        }
                        mView.onGetColumnList(result.getData());
                    } else {
                        new NoDataView().bind((android.app.Activity) mView.context()).show();
                    }
                } else {
                    // A failed result shows its message first, then the error state.
                    result.showMessage(mView.context());
                    new NoDataView().bind((android.app.Activity) mView.context()).showError();
                }
            }
        }));
    }
}
