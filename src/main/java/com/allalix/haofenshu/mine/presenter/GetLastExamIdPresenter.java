/*
 * Requests one exam-history entry from offset 0 and hands the view that entry's exam id. Each
 * getLastExamId call sends a new request, and the view hears back through onGetLastExamId on
 * success and failure alike.
 */
package com.allalix.haofenshu.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

/**
 * Finds the id of the student's latest exam: the first entry of the exam history (the same
 * request as the exam module's LastExamApiImpl.getLastExam, all grades, one exam). The view gets
 * "-1" when there is no exam or the request fails.
 */
public class GetLastExamIdPresenter extends BasePresenter
        implements UserCenterContract.GetLastExamIdPresenter {

    public interface LastExamIdView extends BaseView {
        void onGetLastExamId(String examId);
    }

    /**
     * Public so views can compare against it; this presenter never passes null to the view.
     */
    public static final String NO_EXAM_ID = "-1";

    private final LastExamIdView view;
    private final ExamService examService;

    public GetLastExamIdPresenter(LastExamIdView view) {
        super(view.getRxManager());
        this.view = view;
        examService = ServiceCreator.createService(ExamService.class);
    }

    @Override
    public void getLastExamId() {
        addDisposable(examService.getHistoryExams(0, 1)
                .compose(YxSchedulers.switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<HistoryExam>>() {
                    @Override
                    public void call(YxHttpResult<HistoryExam> result) {
                        view.onGetLastExamId(firstExamId(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling the view still gets an answer, so it is not left
                        // waiting.
                        super.onError(e);
                        view.onGetLastExamId(NO_EXAM_ID);
                    }
                }));
    }

    private static String firstExamId(YxHttpResult<HistoryExam> result) {
        // No result checker is composed here, so a non-zero code reaches call, not onError, and is
        // mapped to NO_EXAM_ID.
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            return NO_EXAM_ID;
        }
        HistoryExam history = result.getData();
        // Only the first entry counts: ids "7" then "5" give "7"; an empty list or a null first id
        // gives NO_EXAM_ID.
        if (history.getList() == null || history.getList().isEmpty()
                || history.getList().get(0).getExamId() == null) {
            return NO_EXAM_ID;
        }
        return history.getList().get(0).getExamId();
    }
}
