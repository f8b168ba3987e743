/*
 * Sends favorite and like requests for one feed item through FeedTask and reports each outcome to
 * the detail view. Both methods follow the same steps. They show progress, start the request, hide
 * progress in doFinally, and pass the response through YxResultChecker. If that check passes, they
 * call the view's success method with the status that was requested. Each subscription is handed
 * to the view through addDisposable.
 */
package com.allalix.hfs.score.presenter;

import com.allalix.hfs.score.FeedTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;

import io.reactivex.functions.Action;

public class FeedDetailPresenter implements FeedDetailContract.Presenter {
    FeedDetailContract.View view;
    /**
     * Created by the constructor, so each presenter makes its own requests and shares no task
     * instance.
     */
    FeedTask feedTask;


    public FeedDetailPresenter(FeedDetailContract.View view) {
        this.view = view;
        feedTask = new FeedTask();
    }

    @Override
    public void favorite(String feedId, final boolean status ) {
        // Progress is shown before the request. doFinally hides it after success or error (a refused
        // status ends the stream downstream, which cancels rather than terminates the request),
        // so the dialog is always dismissed.
        view.showProgress();
        view.addDisposable(feedTask.postFeedStatus(feedId, status)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgress();
                    }
                })
                .map(result -> (YxHttpResult<Object>) result)
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult>(){
                    @Override
                    public void call(YxHttpResult result) {
                        view.onFavoriteSuccess(status);
                    }
                }));
    }

    /**
     * Works like favorite but sends the request through feedTask.putFeedStatus. onLikeSuccess
     * receives the status the caller asked for, not a value read from the response.
     */
    @Override
    public void like(String feedId, final boolean status) {
        view.showProgress();
        view.addDisposable(feedTask.putFeedStatus(feedId, status)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgress();
                    }
                })
                .map(result -> (YxHttpResult<Object>) result)
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult>(){
                    @Override
                    public void call(YxHttpResult result) {
                        view.onLikeSuccess(status);
                    }
                }));
    }
}
