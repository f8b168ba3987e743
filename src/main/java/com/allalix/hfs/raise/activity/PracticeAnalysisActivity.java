/*
 * Shows the explanations of a handed-in practice through the page handling of
 * PkBaseAnalysisActivity. onCreate reads the practice id, the wrong-only flag (into loaded) and
 * the start position, then calls getData. getData tries the locally stored explanations first and
 * falls back to fetchAnalyses, which picks a server request by the stored record's practice type.
 * Both paths end in showAnalyses, which filters the list, clamps the current page and switches in
 * the page fragment.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.raise.timeline.activity.PkBaseAnalysisActivity;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The explanations of a handed-in practice, one question at a time, starting at "position".
 * With "iserror" only the questions not fully right are shown. The explanations come from the
 * local store, or from the server request that fits the kind of practice.
 */
public class PracticeAnalysisActivity extends PkBaseAnalysisActivity {

    private final RaiseTask raiseTask = new RaiseTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiseId = getIntent().getStringExtra(EXTRA_PRACTICEID);
        // loaded holds the wrong-only flag; it picks the title here and the filter and empty-list
        // toast in showAnalyses.
        loaded = getIntent().getBooleanExtra(EXTRA_ISEROOR, false);
        // The record may be absent; subjectName then stays unset, and analysisRequest treats the
        // type as -1.
        practiseRecord = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiseId);
        if (practiseRecord != null) {
            subjectName = Subject.getSubjectName(practiseRecord.getSubject());
        }
        setTitle(loaded ? R.string.wrong_explanation : R.string.all_explanation);
        // The page can be past the end of the filtered list; showAnalyses resets it to 0 in that
        // case.
        setCurrentPage(getIntent().getIntExtra(EXTRA_POSITION, 0));
        getData();
    }

    @Override
    public void getData() {
        // On the cached path the progress is hidden only when the store had explanations;
        // otherwise fetchAnalyses keeps it up until its request ends.
        showProgress(true);
        showNoNetWork(false);
        addDisposable(raiseTask.loadCachedAnalyses(practiseId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<List<AnalysisEntity>>() {
                    @Override
                    public void onResult(List<AnalysisEntity> list) {
                        if (list != null && !list.isEmpty()) {
                            showProgress(false);
                            showAnalyses(list);
                        } else {
                            fetchAnalyses();
                        }
                    }
                }));
    }

    /**
     * The request that fits the kind of practice, as on the record screen.
     */
    private Flowable<YxHttpResult<List<AnalysisEntity>>> analysisRequest() {
        // Type 1 uses the cached fetch, type 0 the plain fetch, and any other type, including a
        // missing record (-1), the fetch with cache.
        int type = practiseRecord == null ? -1 : practiseRecord.getPractiseType();
        if (type == 1) {
            return raiseTask.fetchAnalysisEntitiesCached(true, practiseId, 1);
        } else if (type == 0) {
            return raiseTask.fetchAnalysisEntities(true, practiseId, 1);
        }
        return raiseTask.fetchAnalysisEntitiesWithCache(true, practiseId, 1);
    }

    private void fetchAnalyses() {
        addDisposable(analysisRequest()
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> showProgress(false))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                        // A null result shows the no-network view; a non-zero code or null data
                        // shows the server's message, and no pages are set.
                        if (result == null) {
                            showNoNetWork(true);
                        } else if (result.getCode() == 0 && result.getData() != null) {
                            showAnalyses(result.getData());
                        } else {
                            result.showMessage(PracticeAnalysisActivity.this);
                        }
                    }
                }));
    }

    /**
     * Only the questions that are not fully right (score below 1) when "iserror" is set.
     */
    static List<AnalysisEntity> shownAnalyses(List<AnalysisEntity> all, boolean wrongOnly) {
        // Without the filter the same list comes back, nulls included. Example: with scores 1, 0.5
        // and 0, wrongOnly keeps the 0.5 and 0 entries and drops nulls.
        if (!wrongOnly) {
            return all;
        }
        List<AnalysisEntity> wrong = new ArrayList<>();
        for (AnalysisEntity entity : all) {
            if (entity != null && entity.getScore() < 1f) {
                wrong.add(entity);
            }
        }
        return wrong;
    }

    private void showAnalyses(List<AnalysisEntity> list) {
        analysisEntities = shownAnalyses(list, loaded);
        // A practice with every score at 1 and the wrong-only flag set ends here, with a toast and
        // no pages.
        if (analysisEntities == null || analysisEntities.isEmpty()) {
            toast(loaded ? "本次练习没有错题" : "暂无解析");
            return;
        }
        // Example: a start position of 5 with only 3 wrong questions would point past the end, so
        // the first page is shown.
        if (getCurrentPage() >= analysisEntities.size()) {
            setCurrentPage(0);
        }
        switchFragment(getSupportFragmentManager().beginTransaction(), false);
    }
}
