/*
 * Starts a score comparison between the user and a chosen classmate. startComparison picks the
 * path from the student's isAlreadyPk flag. A repeat comparison is requested directly from
 * ExamServiceV2.createComparison. A new one goes through the injected
 * ConsumeActivityApi.consumePk, which also needs a FragmentActivity. Both paths report to the view
 * through onComparationResult with the same selected student.
 */
package com.allalix.exam.scorepk.presenter;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.ClassStudent;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.request.PkReq;

public class PkOtherPresenter implements ScorePkContract.PkOtherPresenter {
    private ScorePkContract.PkOtherView pkOtherView;
    private ExamServiceV2 examService;
    private FragmentActivity activity;
    /**
     * Left package-visible so the generated ARouter injector can assign it; it stays null until
     * ARouter.inject runs.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;

    public PkOtherPresenter(FragmentActivity activity, ScorePkContract.PkOtherView pkOtherView) {
        this.pkOtherView = pkOtherView;
        this.examService = ServiceCreator.createService(ExamServiceV2.class);
        this.activity = activity;
    }

    /**
     * Only successful results, code 0, reach the view. The progress indicator is dismissed whether
     * the request succeeds or fails.
     */
    private void compareAlreadyPk(String examId, final ClassStudent seletedStudent) {
        pkOtherView.addDisposable(
                examService.createComparison(examId, seletedStudent.getId(), new PkReq(examId, seletedStudent.getId()))
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> pkOtherView.dismissProgress())
                        .subscribe(comparisonYxHttpResult -> {
                            if (comparisonYxHttpResult.getCode() == 0) {
                                pkOtherView.onComparationResult(comparisonYxHttpResult.getData(), seletedStudent);
                            }
                        }));
    }

    public void compareNewPk(String examId, final ClassStudent seletedStudent) {
        PkReq pkReq;

        pkReq = new PkReq(examId, seletedStudent.getId());

        // Injection happens lazily on the first new comparison, because the constructor never
        // calls ARouter.inject.
        if (mConsumeActivityApi == null) {
            ARouter.getInstance().inject(this);
        }
        // Falls back to the view's context when no activity was given; that context must then be a
        // FragmentActivity, or the cast fails.
        if (this.activity == null){
            this.activity = (FragmentActivity) pkOtherView.context();
        }
        pkOtherView.addDisposable(
                mConsumeActivityApi.consumePk(activity, pkReq)
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void call(YxHttpResult consumeResult) {
                                if (consumeResult.isSuccess()) {
                                    // The result is a raw YxHttpResult, so the payload is checked
                                    // at runtime. A successful result whose data is not a
                                    // Comparison is ignored.
                                    if (consumeResult.getData() instanceof Comparison) {
                                        pkOtherView.onComparationResult((Comparison) consumeResult.getData(), seletedStudent);
                                    }
                                }
                            }
                        }));
    }

    /**
     * 启动PK
     *
     * @param examId
     * @param seletedStudent
     */
    @Override
    public void startComparison(String examId, final ClassStudent seletedStudent) {
        // Already-compared students skip consumePk and go straight to createComparison.
        if (seletedStudent.isAlreadyPk()) {
            compareAlreadyPk(examId, seletedStudent);
        } else {
            compareNewPk(examId, seletedStudent);
        }
    }
}
