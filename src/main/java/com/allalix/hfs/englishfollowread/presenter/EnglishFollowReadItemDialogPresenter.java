/*
 * Requests the details of the given dialog ids and passes the answer to the view, without showing
 * a progress. The subscription is added to the view so it is disposed together with the view.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemDialogContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;

import java.util.List;

/**
 * Loads the dialogs of the given ids (with the scores kept on this phone); code 0 hands the list to
 * the view, any other answer is reported as a failure.
 */
public class EnglishFollowReadItemDialogPresenter implements EnglishFollowReadItemDialogContract.Presenter {

    private final EnglishFollowReadItemDialogContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowReadItemDialogPresenter(EnglishFollowReadItemDialogContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void getDialogs(List<Long> ids) {
        // A null list returns before any request is made, and the view then gets no callback at
        // all. An empty list is still sent.
        if (ids == null) {
            return;
        }
        view.addDisposable(task.fetchDialogDetails(ids)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<EnglishFollowReadDialogDetail>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<EnglishFollowReadDialogDetail>> result) {
                        // Only the code is checked, so a code-0 answer can pass a null list to the
                        // success callback. A null result goes to the failure callback as null.
                        if (result != null && result.getCode() == 0) {
                            view.onGetDialogSuccessfully(result.getData());
                        } else {
                            view.onGetDialogFailed(result);
                        }
                    }
                }));
    }
}
