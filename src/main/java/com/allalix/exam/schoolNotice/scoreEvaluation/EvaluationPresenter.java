/*
 * Loads a school score-evaluation notice in up to three dependent requests: the message detail,
 * then the score evaluation, then the weak knowledge points. Each result is pushed into
 * EvaluationContract.View as it arrives, and a failing stage returns Flowable.empty() so the later
 * requests never run. confirmReceipt and markRead each send one follow-up request for a message
 * that is already loaded. Every subscription is registered with the view through addDisposable.
 */
package com.allalix.exam.schoolNotice.scoreEvaluation;

import com.allalix.exam.ExamTask;
import com.allalix.exam.R;
import com.allalix.exam.schoolNotice.view.SchoolNoticeCenterTask;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class EvaluationPresenter implements EvaluationContract.Presenter {
    private EvaluationContract.View view;
    private SchoolNoticeCenterTask schoolNoticeTask;
    private ExamTask examTask;

    /**
     * Both task objects are created here and used for every request this presenter sends.
     */
    public EvaluationPresenter(EvaluationContract.View view) {
        this.view = view;
        schoolNoticeTask = new SchoolNoticeCenterTask();
        examTask = new ExamTask();
    }

    @Override
    public void loadEvaluation(String messageId, final String evaluationId) {
        // The progress shown here is hidden by doAfterTerminate below, both on error and when the
        // chain completes early because a stage returned Flowable.empty().
        view.showProgress(R.string.progressloading);
        Disposable disposable = schoolNoticeTask.getSchoolMessageDetail(messageId)
                .compose(YxSchedulers.<YxHttpResult<SchoolMessageDetail>>applySchedulers())
                .flatMap(new Function<YxHttpResult<SchoolMessageDetail>, Publisher<YxHttpResult<ScoreEvaluationDetail>>>() {
                    @Override
                    public Publisher<YxHttpResult<ScoreEvaluationDetail>> apply(@NonNull YxHttpResult<SchoolMessageDetail> result) throws Exception {
                        if (result.isSuccess()) {
                            view.setMessageDetail(result.getData());
                            // The evaluation request starts only after the message detail
                            // succeeded and was handed to the view, so an evaluation is never
                            // shown without its message.
                            return schoolNoticeTask.getScoreEvaluationDetail(evaluationId)
                                    .compose(YxSchedulers.<YxHttpResult<ScoreEvaluationDetail>>applySchedulers());
                        } else {
                            // Code 9929 goes to view.messageIsDeleted instead of the generic error
                            // text; both branches return Flowable.empty(), which skips the
                            // evaluation and weak-point requests.
                            if (result.getCode() == 9929) {
                                view.messageIsDeleted();
                            } else {
                                result.showMessage(view.context());
                            }
                            return Flowable.empty();
                        }
                    }
                })
                .flatMap(new Function<YxHttpResult<ScoreEvaluationDetail>, Publisher<YxHttpResult<List<WeakKnowledgePointInfo>>>>() {
                    @Override
                    public Publisher<YxHttpResult<List<WeakKnowledgePointInfo>>> apply(@NonNull YxHttpResult<ScoreEvaluationDetail> result) throws Exception {
                        // This stage checks getCode() == 0 rather than isSuccess(). Code 1 goes to
                        // view.noExam and any other code shows the result's message; both emit
                        // nothing, so the weak-point request is skipped.
                        if (result.getCode() == 0) {
                            view.setEvaluation(result.getData());
                            return examTask.getWeakKnowledgePoints().compose(YxSchedulers.<YxHttpResult<List<WeakKnowledgePointInfo>>>applySchedulers());
                        } else if (result.getCode() == 1) {
                            view.noExam();
                        } else {
                            result.showMessage(view.context());
                        }
                        return Flowable.empty();
                    }
                })
                .filter(new Predicate<YxHttpResult<List<WeakKnowledgePointInfo>>>() {
                    @Override
                    public boolean test(@NonNull YxHttpResult<List<WeakKnowledgePointInfo>> listYxHttpResult) throws Exception {
                        return listYxHttpResult.isSuccess();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgress();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo>>>() {
                    @Override
                    public void call(YxHttpResult<List<WeakKnowledgePointInfo>> result) {
                        view.setWeakKnowledges(result.getData());
                    }
                });
        view.addDisposable(disposable);
    }

    @Override
    public void confirmReceipt(SchoolMessageDetail messageDetail) {
        // A null detail returns at once, without showing progress or sending a request.
        if (messageDetail == null) return;

        // When the message already has a receipt, only the UI is refreshed and no request is sent.
        if (messageDetail.isHasReceipt()) {
            view.setReceiptMessage(); // 刷新ui
        } else {
            // The event is logged only on the path that actually sends the receipt request.
            UmengEvent.logEvent(view.context(), "other_xxtzxq_pcjpjtz_Bqrjsbg");
            view.showProgress("正在确认。。。");
            // On success this path ends in the same view.setReceiptMessage call as the
            // already-receipted branch. On failure it shows the result's message and leaves the
            // receipt state unchanged; progress is hidden either way.
            Disposable disposable = schoolNoticeTask.markMessageRead(messageDetail.getMessageId())
                    .compose(YxSchedulers.<YxHttpResult>applySchedulers())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            view.dismissProgress();
                        }
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void call(YxHttpResult result) {
                            if (result.isSuccess()) {
                                view.setReceiptMessage(); // 刷新ui
                            } else {
                                result.showMessage(view.context());
                            }
                        }
                    });
            view.addDisposable(disposable);
        }
    }

    @Override
    public void markRead(String messageId) {
        // Unlike the other calls, no progress is shown here. The view is notified through
        // sendReadBroadCast only when the collectMessage request succeeds; failed responses are
        // filtered out silently.
        Disposable disposable = schoolNoticeTask.collectMessage(messageId)
                .compose(YxSchedulers.<YxHttpResult>applySchedulers())
                .filter(new Predicate<YxHttpResult>() {
                    @Override
                    public boolean test(@NonNull YxHttpResult yxHttpResult) throws Exception {
                        return yxHttpResult.isSuccess();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult yxHttpResult) {
                        view.sendReadBroadCast();
                    }
                });

        view.addDisposable(disposable);
    }
}
