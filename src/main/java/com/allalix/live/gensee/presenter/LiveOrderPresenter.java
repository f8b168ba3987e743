/*
 * Serves the order page through LiveTask with three loaders (debit cards, received coupons, course
 * outline) and the order submission, each subscription handed to the view for disposal. The
 * loaders never give the view null: a failed request or missing data becomes an empty list.
 * Submission opens the progress indicator and closes it through doFinally in every outcome. A
 * failure is reported as a toast, with the server message when there is one and a fixed text
 * otherwise.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The order page: the live-course debit cards and coupons the student holds, the lessons of the
 * course, and the order itself. Payment goes on in the view with what the order answers.
 */
public class LiveOrderPresenter {
    private final LiveContract.LiveOrderView view;
    private final LiveTask liveTask;

    public LiveOrderPresenter(LiveContract.LiveOrderView view) {
        this(view, new LiveTask());
    }

    /**
     * Package-private, so code in the same package can pass a LiveTask built on another
     * LiveCourseService; the public constructor uses the default LiveTask.
     */
    LiveOrderPresenter(LiveContract.LiveOrderView view, LiveTask liveTask) {
        this.view = view;
        this.liveTask = liveTask;
    }

    /** A failed request counts as no card. */
    public void getLiveCards() {
        view.addDisposable(liveTask.getLiveCards()
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LiveCourseDebitCard>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<LiveCourseDebitCard>> result) {
                        // A failure and null data both become an empty list, so onGetLiveCard
                        // never receives null. With no onError override, a network error leaves
                        // the view uncalled.
                        List<LiveCourseDebitCard> cards = result.isSuccess() ? result.getData() : null;
                        view.onGetLiveCard(cards == null ? new ArrayList<>() : cards);
                    }
                }));
    }

    public void getCourseOutline(String courseId) {
        // This class closes the indicator only on a network error. On any result the view is only
        // given the outline.
        view.showProgress();
        view.addDisposable(liveTask.getCourseOutline(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseOutline>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseOutline>> result) {
                        List<CourseOutline> outlines = result.isSuccess() ? result.getData() : null;
                        view.showCourseOutline(outlines == null ? new ArrayList<>() : outlines);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Only an order the server accepted reaches the view; otherwise its message is shown.
     */
    public void sendPayOrder(VoSendPayReq req) {
        view.showProgress();
        // doFinally closes the indicator opened just above after the result or error has been
        // handled, or on disposal, so every branch below leaves it closed.
        view.addDisposable(liveTask.sendPayOrder(req)
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                    @Override
                    public void onResult(YxHttpResult<PaymentsResult> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            view.setPayOrder(result.getData());
                        } else {
                            view.toast(result.getMessage() == null ? "下单失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows the same fixed text as a failure without a
                        // message; the base subscriber gets the exception first.
                        view.toast("下单失败");
                    }
                }));
    }

    public void getMyReceivesCoupons() {
        view.addDisposable(liveTask.getMyReceivesCoupons()
                .subscribeWith(new YxSubscriber<YxHttpResult<List<Coupons>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<Coupons>> result) {
                        // Same empty-list fallback as the cards, so setMyReceivesCoupons never
                        // gets null.
                        List<Coupons> coupons = result.isSuccess() ? result.getData() : null;
                        view.setMyReceivesCoupons(coupons == null ? new ArrayList<>() : coupons);
                    }
                }));
    }
}
