/*
 * Backs the course introduction screen with three independent requests: the course detail,
 * creating a payment order and loading the course's coupons. Each request is added to the view's
 * disposables and its result is delivered on the main thread. The order and coupon requests also
 * dismiss the view's progress indicator when they end. Failures are handled per request: ignored
 * for the detail, a toast for the order, and the no-coupon state for coupons.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.List;

public class VideoIntroducePresenter implements LiveContract.VideoIntroducePresenter {
    private LiveContract.VideoIntroduceView view;
    private LiveTask liveTask;

    public VideoIntroducePresenter(LiveContract.VideoIntroduceView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadIntroduce(String courseId) {
        view.addDisposable(liveTask.getCourseDetail(courseId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<CourseDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<CourseDetail> introduce) {
                        // A failed detail response is ignored, so the view keeps whatever it
                        // showed before.
                        if (introduce.isSuccess()) {
                            view.showVideoIntroduce(introduce.getData());
                        }
                    }
                }));
    }

    @Override
    public void getPayOrder(VoSendPayReq voSendPayReq) {
        view.addDisposable(liveTask.sendPayOrder(voSendPayReq)
                .compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                    @Override
                    public void onResult(YxHttpResult<PaymentsResult> payOrderNumResult) {
                        // On success the order result goes to setShiedPayOrder; any failed
                        // response shows a fixed toast using the view's context.
                        if (payOrderNumResult.isSuccess()) {
                            view.setShiedPayOrder(payOrderNumResult.getData());
                        } else {
                            ToastUtils.showToast(view.context(), "领取失败");
                        }

                    }
                }));
    }

    @Override
    public void loadRedPackets(int type, String classId) {
        view.addDisposable(liveTask.getCourseCoupons(type, classId)
                .compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseCoupons>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseCoupons>> redPackets) {
                        // Two cases lead to showNoRedPacket: a failed response, or a successful
                        // one whose list counts as empty by ListUtils.isEmpty. Only a non-empty
                        // list reaches getRedPacketListSucc.
                        if (redPackets.isSuccess()) {
                            List<CourseCoupons> data = redPackets.getData();
                            if (ListUtils.isEmpty(data)) {
                                view.showNoRedPacket();
                            } else {
                                view.getRedPacketListSucc(data);
                            }
                        } else {
                            view.showNoRedPacket();
                        }
                    }
                }));
    }
}
