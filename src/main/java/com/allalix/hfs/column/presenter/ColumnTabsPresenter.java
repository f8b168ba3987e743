/*
 * Fetches the column categories with progress shown until the request ends. It then splits the
 * response into two parallel lists, names and ids, kept in server order, and passes both to the
 * view.
 */
package com.allalix.hfs.column.presenter;

import com.allalix.hfs.column.ColumnTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.column.entity.ColumnType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

public class ColumnTabsPresenter implements ColumnContract.ColumnTabsPresenter {
    private ColumnContract.ColumnTabsView mView;
    private ColumnTask mTask;

    public ColumnTabsPresenter(ColumnContract.ColumnTabsView view) {
        mView = view;
        mTask = new ColumnTask();
    }

    @Override
    public void loadColumnTabs() {
        mView.showProgress();
        mView.addDisposable(mTask.getColumnCategories().doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mView.dismissProgress();
            }
        })
                .compose(YxResultChecker.<List<ColumnType>>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ColumnType>>>() {

                    @Override
                    public void call(YxHttpResult<List<ColumnType>> result) {
                        // Filling both lists in the same loop keeps them aligned: categories A
                        // with id 1 and B with id 2 give [A, B] and [1, 2].
                        List<String> types = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        // The loop dereferences getData() directly, so the checked result must
                        // carry a non-null list.
                        for (ColumnType type : result.getData()) {
                            types.add(type.getName());
                            ids.add(type.getId());
                        }
                        mView.onGetColumnTabs(types, ids);
                    }
                }));
    }
}
