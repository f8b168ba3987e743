/*
 * Sends a subscribe or unsubscribe request for one column, with progress shown until the request
 * ends either way. Once the response passes YxResultChecker, the view receives the status that was
 * requested.
 */
package com.allalix.hfs.column.presenter;

import com.allalix.hfs.column.ColumnTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;

import io.reactivex.functions.Action;

public class ColumnSubscribePresenter implements ColumnContract.ColumnSubscribePresenter {
    private ColumnContract.ColumnSubscribeView mView;
    private ColumnTask mTask;

    public ColumnSubscribePresenter(ColumnContract.ColumnSubscribeView view) {
        mView = view;
        mTask = new ColumnTask();
    }

    @Override
    public void changeSubscribeStatus(String id, final boolean subscribe) {
        mView.showProgress();
        mView.addDisposable(mTask.subscribeColumn(id, subscribe).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mView.dismissProgress();
            }
        })
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {

                    @Override
                    public void call(YxHttpResult result) {
                        // The subscribe value comes from the final parameter captured at call
                        // time; the response body is not read.
                        mView.onChangeSubscribeStatus(subscribe);
                    }
                }));
    }


}
