/*
 * Requests the details of the given word ids and passes the answer to the view, without showing a
 * progress. The subscription is registered with the view so it is disposed together with the view.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemWordContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;

import java.util.List;

/**
 * Loads the words of the given ids (with the scores kept on this phone); code 0 hands the list to
 * the view, any other answer is reported as a failure.
 */
public class EnglishFollowReadItemWordPresenter implements EnglishFollowReadItemWordContract.Presenter {

    private final EnglishFollowReadItemWordContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowReadItemWordPresenter(EnglishFollowReadItemWordContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void getWords(List<Long> ids) {
        // A null list ends the call with no request and no view callback. An empty list is still
        // requested.
        if (ids == null) {
            return;
        }
        view.addDisposable(task.fetchWordDetails(ids)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<EnglishFollowReadWordDetail>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<EnglishFollowReadWordDetail>> result) {
                        // Only code 0 is tested, so onGetWordSuccessfully may receive a null list.
                        // A null result is forwarded to onGetWordFailed as null.
                        if (result != null && result.getCode() == 0) {
                            view.onGetWordSuccessfully(result.getData());
                        } else {
                            view.onGetWordFailed(result);
                        }
                    }
                }));
    }
}
