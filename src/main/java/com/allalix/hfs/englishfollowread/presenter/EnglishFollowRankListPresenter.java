/*
 * Fetches the ranking of a word or a sentence and delivers it to the view. Both public methods
 * only choose the request and pass it to one shared load path. That path shows a progress,
 * registers the subscription with the view so it is disposed with it, and hides the progress when
 * the stream ends.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowRankListContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;

import io.reactivex.Flowable;

/**
 * Loads the ranking of a word or a sentence; only a code-0 answer reaches the view (whose list
 * then shows), any other leaves the screen as it is.
 */
public class EnglishFollowRankListPresenter implements EnglishFollowRankListContract.Presenter {

    private final EnglishFollowRankListContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowRankListPresenter(EnglishFollowRankListContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void loadWordRankList(String wordId) {
        load(task.fetchWordRank(wordId));
    }

    @Override
    public void loadSentenceRankList(String sentenceId) {
        load(task.fetchSentenceRank(sentenceId));
    }

    /**
     * doFinally dismisses the progress on completion, error or cancellation, so a failed or
     * disposed request does not leave it showing. A code-0 answer with no data still reaches
     * onGetRankList, as null.
     */
    private void load(Flowable<YxHttpResult<EnglishFollowRankList>> request) {
        view.showProgress();
        view.addDisposable(request
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<EnglishFollowRankList>>() {
                    @Override
                    public void onResult(YxHttpResult<EnglishFollowRankList> result) {
                        if (result != null && result.getCode() == 0) {
                            view.onGetRankList(result.getData());
                        }
                    }
                }));
    }
}
