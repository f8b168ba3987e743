/*
 * Loads the data the score comparison screen needs and hands each successful result to the view:
 * the comparison switch, the classmates of an exam, and an exam brief. Every request's
 * subscription is passed to the view through addDisposable, so the view controls its lifetime. The
 * switch and classmates requests use the switching scheduler transformer and dismiss the view's
 * progress indicator when they end. The brief request goes through ExamTask and does neither of
 * these here.
 */
package com.allalix.exam.scorepk.presenter;

import com.allalix.exam.ExamTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.PkSwitch;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

public class PKPresenter implements ScorePkContract.PKPresenter {

    private ScorePkContract.PKView pkView;
    private ExamServiceV2 examService;

    public PKPresenter(ScorePkContract.PKView pkView) {
        this.pkView = pkView;
        // Each presenter builds its own ExamServiceV2 instance rather than receiving one.
        this.examService = ServiceCreator.createService(ExamServiceV2.class);
    }


    /**
     * 获取 成绩PK 开关
     *
     * @param examId
     */
    @Override
    public void loadPkSwitch(String examId) {
        pkView.addDisposable(
                examService.getComparisonSwitch(examId)
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> pkView.dismissProgress())
                        .subscribeWith(new YxSubscriber<YxHttpResult<PkSwitch>>() {
                            @Override
                            public void call(YxHttpResult<PkSwitch> yxResult) {
                                // Only a successful result reaches the view; on failure getIsPk is
                                // not called, and the progress is still dismissed by
                                // doAfterTerminate.
                                if (yxResult.isSuccess()) {
                                    pkView.getIsPk(yxResult.getData());

                                }
                            }
                        }));
    }

    /**
     * 获取班级内同学
     *
     * @param examId
     */
    @Override
    public void loadClassStudents(String examId) {
        pkView.addDisposable(
                examService.getClassStudentsInfo(examId, true)
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> pkView.dismissProgress())
                        .subscribe(yxHttpResult -> {
                            // Same rule as the switch request: the view hears nothing unless
                            // isSuccess is true.
                            if (yxHttpResult.isSuccess()) {
                                pkView.onClassStudents(yxHttpResult.getData());
                            }
                        }));

    }

    @Override
    public void loadExamBrief(String examId) {
        // No scheduler transformer or progress dismissal is applied here, so any thread switching
        // depends on what fetchExamBrief returns.
        pkView.addDisposable(
                new ExamTask()
                        .fetchExamBrief(examId, 0)
                        .subscribeWith(new YxSubscriber<YxHttpResult<ExamBrief>>() {
                            @Override
                            public void call(YxHttpResult<ExamBrief> examBriefYxHttpResult) {
                                // Success is judged by a result code of 0 rather than by
                                // isSuccess, unlike the other two requests.
                                if (examBriefYxHttpResult.getCode() == 0) {
                                    pkView.onGetExamBrief(examBriefYxHttpResult.getData());

                                }
                            }
                        }));
    }
}
