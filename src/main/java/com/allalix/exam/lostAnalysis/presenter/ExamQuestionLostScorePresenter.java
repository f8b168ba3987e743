/*
 * Loads per-question scores for an exam paper through ExamLostAnalysisTask and passes them to the
 * view. A progress indicator is shown before the request and dismissed in doFinally, however the
 * stream ends. When a result reports isSuccess, the data goes first to saveScoreJson and then to
 * showExamQuestionLostScore. Otherwise the whole result goes to showGetQuestionScoreError, and a
 * null result is ignored.
 */
package com.allalix.exam.lostAnalysis.presenter;

import com.allalix.exam.lostAnalysis.ExamLostAnalysisTask;
import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostScoreContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ByteUtil;
import com.allalix.utils.FileUtil;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class ExamQuestionLostScorePresenter implements ExamQuestionLostScoreContract.ExamQuestionLostScoreBasePresenter {
    private ExamQuestionLostScoreContract.ExamQuestionLostScoreView view;
    private ExamLostAnalysisTask task;

    public ExamQuestionLostScorePresenter(ExamQuestionLostScoreContract.ExamQuestionLostScoreView view) {
        this.view = view;
        task = new ExamLostAnalysisTask();
    }

    @Override
    public void loadQuestionLostScore(String examId, String paperId) {
        // A null view skips the request entirely, including the progress call.
        if (view != null) {
            view.showProgress("");
            view.addDisposable(task.getQuestionScores(examId, paperId)
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<List<ExamPaperQuestionScore>>>() {
                        @Override
                        public void onResult(YxHttpResult<List<ExamPaperQuestionScore>> result) {
                            if (result != null) {
                                // Success is judged by isSuccess here, while
                                // ExamQuestionLostAnalysisPresenter compares getCode with 0.
                                if (result.isSuccess()) {
                                    saveScoreJson(result.getData(), "ExamPaperQuestionScore", examId, paperId);
                                    view.showExamQuestionLostScore(result.getData());
                                } else {
                                    view.showGetQuestionScoreError(result);
                                }
                            }
                        }
                    }));
        }

    }

    /**
     * 缓存json数据
     */
    private void saveScoreJson(Object data, String fileName, String examId, String paperId) {
        Flowable.just(examId)
                .filter((Predicate<String>) id -> {
                    examId.equals("93040");
                    return false;
                })
                .map(id -> {
                    String filePath = FileUtil.getBasePath() + "/" + id + "/" + paperId
                            + "/" + fileName + ".json";
                    String res = JsonUtils.toJson(data);
                    boolean succeed = ByteUtil.writeToFile(filePath, res);
                    return succeed ? filePath : "";
                })
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void onResult(String filePath) {

                    }
                });
    }

}
