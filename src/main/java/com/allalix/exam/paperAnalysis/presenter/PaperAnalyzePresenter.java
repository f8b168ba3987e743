/*
 * Asks PaperAnalysisTask for paper details, student answer sheets and per-item scores, and sends
 * each result either to the PaperAnalyzeView or to a caller-supplied callback. Every subscription
 * goes to analyzeView.addDisposable, so the view owns its lifetime. The three callback-based
 * loaders wrap the request in showProgress and dismissProgress. The two view-based loaders show no
 * progress and only forward usable results.
 */
package com.allalix.exam.paperAnalysis.presenter;

import com.allalix.exam.paperAnalysis.contract.PaperAnalysisContract;
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.v3.exam.entity.ItemQuesScore;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PaperAnalyzePresenter implements PaperAnalysisContract.PaperAnalyzePresenter {
    private PaperAnalysisContract.PaperAnalyzeView analyzeView;
    /**
     * One task serves every call on this presenter, so every request goes through the same
     * services and school configuration that the task reads in its own constructor.
     */
    private PaperAnalysisTask analysisTask = new PaperAnalysisTask();


    public PaperAnalyzePresenter(PaperAnalysisContract.PaperAnalyzeView analyzeView) {
        this.analyzeView = analyzeView;
    }

    /**
     * Fetches the question detail (which the task also writes to the local cache) and reports it
     * to the callback under paperId. The callback receives null when the response has no data.
     * doAfterTerminate hides the progress indicator after the stream finishes, whether it
     * completes or fails.
     */
    @Override
    public void loadAnalysisDetail(String examId, String paperId, Function2<String, PaperQuestionDetail, Unit> callback) {
        analyzeView.showProgress();
        analyzeView.addDisposable(analysisTask.fetchPaperDetail(examId, paperId)
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> analyzeView.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaperQuestionDetail>>() {
                    @Override
                    public void call(YxHttpResult<PaperQuestionDetail> detailYxHttpResult) {
                        // With a null callback the response is dropped, but the request and the
                        // progress indicator still run.
                        if (callback != null) {
                            if (detailYxHttpResult.haveData()) {
                                // Stamps paperId onto the detail, so consumers know which paper it
                                // belongs to even when several papers load side by side.
                                detailYxHttpResult.getData().setPaperId(paperId);
                                callback.invoke(paperId, detailYxHttpResult.getData());
                            } else {
                                // Also passes paperId on an empty result, so the caller can tell
                                // which request came back empty.
                                callback.invoke(paperId, null);
                            }
                        }

                    }
                }));
    }

    /**
     * Loads a student's answer sheet for the view. filter drops any result that fails isSuccess,
     * so a failure produces no view call and no progress indicator. A success with no data is
     * ignored in the same way.
     */
    @Override
    public void loadPaperDetail(String examId, String stuId, String paperId) {
        analyzeView.addDisposable(analysisTask.fetchPaperAnswer(examId, stuId, paperId)
                .compose(YxSchedulers.switchSchedulers())
                .filter(YxHttpResult::isSuccess)
                .subscribeWith(new YxSubscriber<YxHttpResult<PaperAnswer>>() {
                    @Override
                    public void call(YxHttpResult<PaperAnswer> paperAnswerYxHttpResult) {
                        if (paperAnswerYxHttpResult.haveData()) {
                            PaperAnswer data = paperAnswerYxHttpResult.getData();
                            data.setExamId(examId);
                            analyzeView.onGetPaperImage(data);
                        }
                    }
                }));
    }

    /**
     * Same request as loadPaperDetail, but the result goes to the callback keyed by stuId rather
     * than paperId, so one callback can tell apart sheets from several students. The data is null
     * when the response carries none.
     */
    @Override
    public void loadPaperImage(String examId, String stuId, String paperId, Function2<String, PaperAnswer, Unit> callback) {
        analyzeView.showProgress();
        analyzeView.addDisposable(analysisTask.fetchPaperAnswer(examId, stuId, paperId)
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> analyzeView.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaperAnswer>>() {
                    @Override
                    public void call(YxHttpResult<PaperAnswer> paperAnswerYxHttpResult) {
                        if (callback != null) {
                            PaperAnswer data = null;
                            if (paperAnswerYxHttpResult.haveData()) {
                                data = paperAnswerYxHttpResult.getData();
                                data.setExamId(examId);
                            }
                            // Runs for every delivered result, success or not; failures only show
                            // up as a null PaperAnswer.
                            callback.invoke(stuId, data);
                        }
                    }
                }));
    }

    /**
     * Fetches the paper's question detail for the view without a progress indicator. The detail is
     * forwarded only when the result is non-null, successful and has data. Otherwise nothing
     * reaches the view.
     */
    @Override
    public void loadExamPaper(String examId, String paperId) {
        analyzeView.addDisposable(analysisTask.fetchPaperDetail(examId, paperId)
                .compose(YxSchedulers.switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaperQuestionDetail>>() {
                    @Override
                    public void call(YxHttpResult<PaperQuestionDetail> examPaperYxHttpResult) {
                        // A stricter check than haveData in loadAnalysisDetail: isSuccess and a
                        // non-null data are both required before paperId is set.
                        if (examPaperYxHttpResult != null && examPaperYxHttpResult.isSuccess()
                                && examPaperYxHttpResult.getData() != null) {
                            examPaperYxHttpResult.getData().setPaperId(paperId);
                            analyzeView.onGetAnalysisDetail(examPaperYxHttpResult.getData());
                        }
                    }
                }));
    }

    /**
     * Fetches per-item question scores and hands them to the callback keyed by paperId. The list
     * is null when no data came back. fetchItemScores does not cache or post-process, so the list
     * is exactly what the service returned.
     */
    @Override
    public void loadItemScores(String examId, String paperId, Function2<String, List<ItemQuesScore>, Unit> callback) {
        analyzeView.showProgress();
        analyzeView.addDisposable(analysisTask.fetchItemScores(examId, paperId)
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> analyzeView.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ItemQuesScore>>>() {
                    @Override
                    public void call(YxHttpResult<List<ItemQuesScore>> listYxHttpResult) {
                        if (callback != null) {
                            if (listYxHttpResult.haveData()) {
                                callback.invoke(paperId, listYxHttpResult.getData());
                            } else {
                                callback.invoke(paperId, null);
                            }
                        }
                    }
                }));
    }
}
