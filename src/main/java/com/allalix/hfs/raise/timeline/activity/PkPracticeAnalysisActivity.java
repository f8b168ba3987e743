/*
 * Shows answer analyses for a PK practice, reading the practice id, starting page and a wrong-only
 * flag from the intent. Loading runs as a chain: questions are fetched first, and if there are
 * any, cached analyses are tried. An empty cache or an empty question list falls back to a network
 * fetch. Every result ends in showAnalyses, which may itself trigger the network fetch, and the
 * analysesFetched flag stops that from repeating once network data has arrived. The progress
 * indicator is turned on before each request and off when the cached lookup or the network fetch
 * finishes.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.os.Bundle;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.room.student.impl.PracticeAnswersImpl;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.pk.Analyses;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.List;

public class PkPracticeAnalysisActivity extends PkBaseAnalysisActivity {


    private RaiseTask raiseTask = new RaiseTask();

    /**
     * Set once a network fetch succeeds; after that showAnalyses displays any list without
     * checking its first entry.
     */
    private boolean analysesFetched;


    private void fetchAnalyses(String practiseId) {
        // Progress is hidden in doAfterTerminate, so it goes off whether the request succeeds or
        // fails.
        addDisposable(raiseTask.fetchAnalyses(practiseId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> showProgress(false))
                .subscribeWith(new YxSubscriber<YxHttpResult<Analyses>>() {
                    @Override
                    public void onResult(YxHttpResult<Analyses> result) {
                        // The flag is set before showAnalyses so the network list is displayed
                        // even when its first entry is not correct, instead of being fetched
                        // again.
                        analysesFetched = true;
                        showAnalyses(result.getData().getAnalysis(), getCurrentPage(), true);
                    }
                }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiseId = getIntent().getStringExtra("practiceId");
        practiseRecord = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiseId);
        // The wrong-only flag is stored in loaded: it picks the title here, and in showAnalyses it
        // makes the stored answers replace the list passed in.
        loaded = getIntent().getBooleanExtra("iserror", false);
        subjectName = getIntent().getStringExtra("subject_name_key");
        position = getIntent().getStringExtra("knowledge_name_key");
        setTitle(loaded ? R.string.wrong_explanation : R.string.all_explanation);
        // The starting page defaults to 0; getData then starts the load chain.
        setCurrentPage(getIntent().getIntExtra("position", 0));
        getData();
    }

    @Override
    public void getData() {
        loadQuestions();
    }

    private void loadQuestions() {
        showProgress(true);
        addDisposable(raiseTask.getQuestions(practiseId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<List<QuestionEntity>>() {
                    @Override
                    public void onResult(List<QuestionEntity> entities) {
                        // A null or empty question list skips the cache and goes straight to the
                        // network fetch.
                        if(entities != null && entities.size() > 0){
                            loadAnalysisEntities();
                        }else {
                            getQuestionData();
                        }
                    }
                }));
    }

    private void loadAnalysisEntities() {
        addDisposable(raiseTask.loadCachedAnalyses(practiseId)
                .compose(YxSchedulers.applySchedulers())
                .doOnError(throwable -> showProgress(false))
                .subscribeWith(new YxSubscriber<List<AnalysisEntity>>() {
                    @Override
                    public void onResult(List<AnalysisEntity> list) {
                        // Hidden before a fallback request below shows it again.
                        showProgress(false);
                        if (list != null && list.size() > 0) {
                            showAnalyses(list, getCurrentPage(), true);
                        } else {
                            getAnalysisData(1);
                        }
                    }
                }));
    }

    /**
     * Shows progress, then starts the network fetch; reached when the cache is empty or when
     * showAnalyses rejects a cached list.
     */
    public void getAnalysisData(int position) {
        showProgress(true);
        fetchAnalyses(practiseId);
    }

    /**
     * Reached when the question list is empty, and runs the same network fetch as getAnalysisData.
     */
    public void getQuestionData() {
        showProgress(true);
        fetchAnalyses(practiseId);
    }


    /**
     * Example: a cached list whose first entry is not correct, with analysesFetched false, calls
     * getAnalysisData(0). When the network result arrives the flag is true, so the same check
     * passes and the list is shown.
     */
    private void showAnalyses(List<AnalysisEntity> list, int position, boolean must) {
        // Before the analyses come from the network, only the first entry's isCorrect decides
        // whether this list is shown; otherwise getAnalysisData(0) requests the analyses from the
        // network. Network and empty lists are not requested again.
        if (list.isEmpty() || list.get(0).isCorrect() || analysesFetched) {
            if (loaded) {
                // In wrong-only mode the stored answers for this practice are displayed, and the
                // list passed in only decided whether this branch is reached.
                analysisEntities = PracticeAnswersImpl.INSTANCE.getAnswers(practiseId);
            } else {
                analysisEntities = list;
            }
            // With nothing to show, the current fragment is left unchanged.
            if (analysisEntities == null || analysisEntities.size() == 0) {
                return;
            }
            // The fragment is replaced when setCurrentPage returns true or the caller forces it;
            // every caller here passes true.
            if (setCurrentPage(position) || must) {
                switchFragment(getSupportFragmentManager().beginTransaction(), false);
            }
        } else {
            getAnalysisData(0);
        }
    }

}
