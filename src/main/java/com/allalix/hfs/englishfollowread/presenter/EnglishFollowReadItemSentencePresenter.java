/*
 * Requests the details of the given sentence ids and passes the answer to the view, without
 * showing a progress. The subscription is registered with the view so it is disposed together with
 * the view.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemSentenceContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;

import java.util.List;

/**
 * Loads the sentences of the given ids (with the scores kept on this phone); code 0 hands the list to
 * the view, any other answer is reported as a failure.
 */
public class EnglishFollowReadItemSentencePresenter implements EnglishFollowReadItemSentenceContract.Presenter {

    private final EnglishFollowReadItemSentenceContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowReadItemSentencePresenter(EnglishFollowReadItemSentenceContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void getSentences(List<Long> ids) {
        // A null id list returns before any request is made, so the view gets neither callback. An
        // empty list still goes to the server.
        if (ids == null) {
            return;
        }
        view.addDisposable(task.fetchSentenceDetails(ids)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<EnglishFollowReadSentenceDetail>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<EnglishFollowReadSentenceDetail>> result) {
                        // Success depends on the code alone, so a code-0 answer with no data
                        // passes null to onGetSentenceSuccessfully. A null result reaches
                        // onGetSentenceFailed unchanged.
                        if (result != null && result.getCode() == 0) {
                            view.onGetSentenceSuccessfully(result.getData());
                        } else {
                            view.onGetSentenceFailed(result);
                        }
                    }
                }));
    }
}
