/*
 * Turns view requests for rank analysis into RankAnalysisTask fetches and delivers the data back
 * to the view. Each load method subscribes to a Flowable of HTTP results, drops results that fail
 * haveData, and passes the payload to the matching view callback. Every subscription is registered
 * through view.addDisposable. Same-group results get the requested scoreStage written onto them
 * before delivery, and the sorted trend load orders trends by time first. Two private helpers
 * build cache file paths for JSON snapshots.
 */
package com.allalix.exam.rankAnalysis.contract;

import com.allalix.exam.rankAnalysis.RankAnalysisTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ByteUtil;
import com.allalix.utils.FileUtil;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;

public class RankAnalysisPresenter implements RankAnalysisContract.Presenter {
    private RankAnalysisContract.View view;
    /**
     * Source of every request Flowable used here; one instance per presenter.
     */
    private RankAnalysisTask task = new RankAnalysisTask();
    /**
     * Fixed at construction and passed to every fetch except fetchScoreTrendsByPaper, so the
     * sorted trend load does not depend on it.
     */
    private ExamMode examMode;

    public RankAnalysisPresenter(RankAnalysisContract.View view, ExamMode examMode) {
        this.view = view;
        this.examMode = examMode;
    }

    @Override
    public void loadSameGroupAnalysis(String examId, boolean scoreStage) {
        // onResult only runs for results that passed the haveData filter.
        view.addDisposable(task.fetchSameGroupAnalysis(examId, scoreStage, examMode)
                .filter((Predicate<YxHttpResult<SameGroupAnalysis>>) YxHttpResult::haveData)
                .subscribeWith(new YxSubscriber<YxHttpResult<SameGroupAnalysis>>() {
                    @Override
                    public void onResult(YxHttpResult<SameGroupAnalysis> result) {
                        SameGroupAnalysis data = result.getData();
                        // The flag is written onto the response so the view can tell from the
                        // analysis object alone which scoreStage value was requested.
                        data.setScoreStage(scoreStage);
                        view.onGetSameGroupAnalysis(data);
                    }
                }));
    }

    @Override
    public void loadScoreTrends(String examId) {
        // Trends reach the view in the order the task returns them; loadSortedScoreTrends is the
        // call that orders them by time.
        view.addDisposable(task.fetchScoreTrends("", examMode)
                .filter((Predicate<YxHttpResult<List<ScoreTrend>>>) YxHttpResult::haveData)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ScoreTrend>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ScoreTrend>> result) {
                        List<ScoreTrend> results = result.getData();
                        view.onGetScoreTrends(results);
                    }
                }));
    }

    @Override
    public void loadSameGroupAnalysisByRange(String examId, String subjectRange, boolean scoreStage) {
        // Same flow as loadSameGroupAnalysis, but the fetch is narrowed by subjectRange, which the
        // interface names paperId.
        view.addDisposable(task.fetchSameGroupAnalysisByPaper(examId, subjectRange, scoreStage, examMode)
                .filter((Predicate<YxHttpResult<SameGroupAnalysis>>) YxHttpResult::haveData)
                .subscribeWith(new YxSubscriber<YxHttpResult<SameGroupAnalysis>>() {
                    @Override
                    public void onResult(YxHttpResult<SameGroupAnalysis> result) {
                        SameGroupAnalysis data = result.getData();
                        data.setScoreStage(scoreStage);
                        view.onGetSameGroupAnalysis(data);
                    }
                }));
    }


    @Override
    public void loadSortedScoreTrends(String examId, String subjectRange) {
        view.addDisposable(task.fetchScoreTrendsByPaper(examId, subjectRange)
                .filter((Predicate<YxHttpResult<List<ScoreTrend>>>) YxHttpResult::haveData)
                .map(listYxHttpResult -> {
                    List<ScoreTrend> data = listYxHttpResult.getData();
                    // Sorts the response list in place, ascending by getTime compared as Long:
                    // times 300, 100, 200 reach the view as 100, 200, 300. Because the map changes
                    // the stream type, the subscriber receives the bare list.
                    Collections.sort(data, (o1, o2) -> Long.valueOf(o1.getTime()).compareTo(Long.valueOf(o2.getTime())));
                    return data;
                })
                .subscribeWith(new YxSubscriber<List<ScoreTrend>>() {
                    @Override
                    public void onResult(List<ScoreTrend> results) {
                        view.onGetScoreTrends(results);
                    }
                }));
    }

    /**
     * Would write analysis as JSON to <cache dir>/<examId>/<type>/<fileNamePrefix>.json; the
     * filter below stops the value before the map, so nothing is written and onResult never runs.
     */
    private void cacheJsonWithSubdir(Object analysis, String fileNamePrefix, String examId, String type) {
        Flowable.just(examId)
                // Caching is currently disabled: every value is filtered out.
                .filter((Predicate<String>) s -> {
                    examId.equals("93040");
                    return false;
                })
                .map(examId1 -> {
                    String cacheFilePath = FileUtil.getCacheDirPath() + "/" + examId1 + "/"
                            + type
                            + "/" + fileNamePrefix + ".json";
                    boolean isSuccess = ByteUtil.saveToFile(cacheFilePath, JsonUtils.toJson(analysis));
                    // An empty string marks a failed save.
                    return isSuccess ? cacheFilePath : "";
                })
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void onResult(String filePath) {

                    }
                });
    }

    /**
     * Same as cacheJsonWithSubdir without the type directory: the path is <cache
     * dir>/<examId>/<fileNamePrefix>.json.
     */
    private void cacheJson(Object analysis, String fileNamePrefix, String examId) {
        Flowable.just(examId)
                // Caching is currently disabled: every value is filtered out.
                .filter((Predicate<String>) s -> {
                    examId.equals("93040");
                    return false;
                })
                .map(examId1 -> {
                    String cacheFilePath = FileUtil.getCacheDirPath() + "/" + examId1 + "/" + fileNamePrefix + ".json";
                    boolean isSuccess = ByteUtil.saveToFile(cacheFilePath, JsonUtils.toJson(analysis));
                    return isSuccess ? cacheFilePath : "";
                })
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void onResult(String filePath) {
                    }
                });
    }

}
