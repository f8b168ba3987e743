/*
 * Reads and updates an exam's comparison switch for the privacy settings screen.
 * loadComparisonSwitch passes a successful PkSwitch to onGetComparisonSwitch. changePrivacyStatus
 * sends the new status wrapped in a StatusReq and reports the server's message through onChanged.
 * Both requests use the switching scheduler transformer, dismiss the view's progress indicator
 * when they end, and register their subscription with the view.
 */
package com.allalix.exam.scorepk.presenter;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.PkSwitch;
import com.allalix.yxrequest.exam.request.StatusReq;

public class PrivacyPresenter implements ScorePkContract.PrivacyPresenter {

    private ScorePkContract.PrivacyView privacyView;
    private ExamServiceV2 examService;

    public PrivacyPresenter(ScorePkContract.PrivacyView privacyView) {
        this.privacyView = privacyView;
        this.examService = ServiceCreator.createService(ExamServiceV2.class);
    }

    /**
     * 获取隐私状态（获取PK开关）
     *
     * @param examId
     */

    @Override
    public void loadComparisonSwitch(String examId) {
        // Uses the same getComparisonSwitch endpoint as PKPresenter.loadPkSwitch, but reports to a
        // different view callback.
        privacyView.addDisposable(
                examService.getComparisonSwitch(examId)
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> privacyView.dismissProgress())
                        .subscribeWith(new YxSubscriber<YxHttpResult<PkSwitch>>() {
                            @Override
                            public void call(YxHttpResult<PkSwitch> yxHttpResult) {
                                if (yxHttpResult.isSuccess()) {
                                    privacyView.onGetComparisonSwitch(yxHttpResult.getData());
                                }
                            }
                        }));
    }

    /**
     * 改变隐私状态（变更PK开关）
     *
     * @param status
     */
    @Override
    public void changePrivacyStatus(String examId, int status) {
        privacyView.addDisposable(
                examService.updateComparisonSwitch(examId, new StatusReq(status))
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> privacyView.dismissProgress())
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void call(YxHttpResult yxHttpResult) {
                                // isSuccess is not checked here, so whatever message the result
                                // carries is forwarded. The view has to interpret it.
                                privacyView.onChanged(yxHttpResult.getMsg());
                            }
                        }));
    }
}
