/*
 * Turns HistoryExamTask's requests into view callbacks. Each subscription is handed to the view
 * through addDisposable, so it ends with the view. A result code of 0 counts as success. The claim
 * list only reports success. The student request reports failure both for a non-zero code and for
 * an error, and it echoes the termId back.
 */
package com.allalix.exam.history.presenter;

import com.allalix.exam.history.contract.ExamClaimContract;
import com.allalix.exam.history.task.HistoryExamTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;

import java.util.List;

/**
 * Exams waiting to be claimed: the per-grade list shown from the exam list, and the students of a
 * term the claim screen picks from.
 */
public class ExamClaimPresenter implements ExamClaimContract.Presenter {

    private final ExamClaimContract.ExamClaimView view;
    private final HistoryExamTask task = new HistoryExamTask();

    public ExamClaimPresenter(ExamClaimContract.ExamClaimView view) {
        this.view = view;
    }

    /**
     * Only a successful answer reaches the view; a failure leaves the list without a claim prompt.
     */
    @Override
    public void getGradeExamClaim() {
        // The view keeps the subscription. A network error reaches only YxSubscriber's own onError
        // handling.
        view.addDisposable(task.getGradeExamClaim()
                .subscribeWith(new YxSubscriber<YxHttpResult<List<GradeLastExam>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<GradeLastExam>> result) {
                        if (result.getCode() == 0) {
                            // The server's msg is passed on as the note that goes with the grade
                            // list.
                            view.onGetGradeExamClaim(result.getData(), result.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void getExamStudents(final long termId) {
        view.addDisposable(task.getExamStudents(termId)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ExamStudent>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ExamStudent>> result) {
                        if (result.getCode() == 0) {
                            // The termId is returned with the data, so the view can tell which
                            // term's request answered.
                            view.onGetExamStudent(termId, result.getData());
                        } else {
                            // The server's message is shown before the view learns of the failure.
                            result.showMessage(view.context());
                            view.onGetExamStudentFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The super call keeps YxSubscriber's default error handling; only after
                        // it is the view told of the failure.
                        super.onError(e);
                        view.onGetExamStudentFailure();
                    }
                }));
    }
}
