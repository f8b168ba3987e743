/*
 * Shows the answer analysis of one stored practice, covering either all questions or only the
 * wrong ones. onCreate loads the practice from PracticeDao using the practiceId extra, then starts
 * loadData, which checks the cache first. Cached questions lead to the cached analysis. Missing
 * questions are downloaded first, and result code 0 then leads to the same cached-analysis step.
 * When no analysis is cached, it is requested from the server, with practice type 1 and all other
 * types using different request methods. Each network step sets the loading flag and clears it in
 * its terminate hook. showAnalysis uses reloadedAll to decide whether to display a list or request
 * one more.
 */
package com.allalix.haofenshu.raise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.database.dao.AnalysisDao;
import com.allalix.haofenshu.database.dao.PracticeDao;
import com.allalix.haofenshu.raise.request.PracticeRequest;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PracticeAnalysisActivity extends AnalysisBaseActivity
{
    /**
     * Supplies every cached and network observable used here; each subscription is registered
     * through addSubscription.
     */
    private PracticeRequest presenter = new PracticeRequest();
    /**
     * Stays false until showAnalysis first asks for a reload. Once true, the next list is shown
     * whatever its first entry holds, so each activity instance requests at most one reload.
     */
    private boolean reloadedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String practiceId = getIntent().getStringExtra("practiceId");

        // The loaders below call getPracticeId() and getPractiseType() on practice without a null
        // check, so the extra must name a practice stored in the database.
        practice = PracticeDao.getInstance().queryPractice(practiceId);
        isError = getIntent().getBooleanExtra("iserror", false);
        setTitle(isError ? R.string.wrong_explanation : R.string.all_explanation);
        // The starting index, 0 when the extra is absent, is selected before loading; every later
        // showAnalysis call passes getPosition() rather than a new value.
        selectPosition(getIntent().getIntExtra("position", 0));
        loadData();
    }

    @Override
    public void loadData()
    {
        // A non-empty cached question list means only the analysis is still needed. A null or
        // empty list falls through to loadQuestionsByType, which downloads the questions.
        addSubscription(presenter.getCachedQuestions(practice.getPracticeId())
                                 .compose(ObservableTransformers.<List<QuestionEntity>>applySchedulers())
                                 .subscribe(new HttpObserver<List<QuestionEntity>>()
                                 {
                                     @Override
                                     public void onSuccess(List<QuestionEntity> list)
                                     {
                                         if(list != null && list.size() > 0)
                                         {
                                             loadAnalysisList();
                                         }
                                         else
                                             loadQuestionsByType();
                                     }
                                 }));
    }

    private void loadAnalysisList()
    {
        // Unlike the network steps, this chain uses doOnError rather than doAfterTerminate, so the
        // loading flag is cleared either by the error hook or by onSuccess.
        addSubscription(presenter.getCachedAnalysis(practice.getPracticeId())
                                 .compose(ObservableTransformers.<List<AnalysisEntity>>applySchedulers())
                                 .doOnError(new Consumer<Throwable>()
                                 {
                                     @Override
                                     public void accept(Throwable throwable) throws Exception
                                     {
                                         // Failure clears the loading state here; success clears
                                         // it in onSuccess before any fallback request starts.
                                         onCountQuestionsTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<List<AnalysisEntity>>()
                                 {
                                     @Override
                                     public void onSuccess(List<AnalysisEntity> list)
                                     {
                                         onCountQuestionsTerminated();
                                         // A non-empty cached list goes to showAnalysis, which may
                                         // still ask for one reload. A null or empty list requests
                                         // analysis from the server with position 1.
                                         if(list != null && list.size() > 0)
                                         {
                                             showAnalysis(list, getPosition(), true);
                                         }
                                         else
                                             loadAnalysisAt(1);
                                     }
                                 }));
    }

    /**
     * Called from both the error path and the success path of loadAnalysisList, so the loading
     * flag is reset either way.
     */
    final void onCountQuestionsTerminated()
    {
        setLoading(false);
    }

    public void loadQuestionsByType()
    {
        // The flag set here is cleared by the doAfterTerminate hook of whichever request follows.
        setLoading(true);
        // Practice type 1 goes through loadSampleQuestions to getIntelligentPracticeQuestions; any
        // other type goes through loadQuestions2 to getPracticeQuestions.
        if(practice.getPractiseType() == 1)
        {
            loadSampleQuestions();
        }
        else
            loadQuestions2();
    }

    private void loadQuestions2()
    {
        // doAfterTerminate runs on completion and on error, so setLoading(false) happens whatever
        // the outcome.
        addSubscription(presenter.getPracticeQuestions(practice.getPracticeId())
                                 .compose(ObservableTransformers.<YxHttpResult<List<QuestionEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onQuestionsFetchTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<QuestionEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<QuestionEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             // Code 0 continues to loadAnalysisList, which reads
                                             // the analysis cache. Code 1 ends silently, and any
                                             // other code shows the result's own message. The
                                             // returned question list itself is never read here.
                                             if(result.getCode() == 0)
                                                 loadAnalysisList();
                                             else if(result.getCode() != 1)
                                                 result.showMessage(PracticeAnalysisActivity.this);
                                         }
                                     }
                                 }));
    }

    final void onQuestionsFetchTerminated()
    {
        setLoading(false);
    }

    private void loadSampleQuestions()
    {
        addSubscription(presenter.getIntelligentPracticeQuestions(practice.getPracticeId())
                                 .compose(ObservableTransformers.<YxHttpResult<List<QuestionEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onSampleQuestionsTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<QuestionEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<QuestionEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             // Same code handling as loadQuestions2: 0 continues,
                                             // 1 is silent, and any other code shows the message.
                                             if(result.getCode() == 0)
                                                 loadAnalysisList();
                                             else if(result.getCode() != 1)
                                                 result.showMessage(PracticeAnalysisActivity.this);
                                         }
                                     }
                                 }));
    }

    final void onSampleQuestionsTerminated()
    {
        setLoading(false);
    }

    public void loadAnalysisAt(int position)
    {
        // Cleared again by the doAfterTerminate hook of the fetch method chosen below.
        setLoading(true);
        String id = practice.getPracticeId();
        // Both branches pass needReport true and the given position. The callers in this class
        // pass 1 when the analysis cache is empty and 0 for the reload from showAnalysis.
        if(practice.getPractiseType() == 1) // 智能练习
            fetchSolutionAnalysis(true, id, position);
        else // 普通练习
            fetchAnswerAnalysis(true, id, position);
    }

    /**
     * Requests analysis through getPracticeAnalysis. The position argument only shapes the
     * request; the returned list is always shown at getPosition().
     */
    private void fetchAnswerAnalysis(boolean needReport, final String practiceId, final int position)
    {
        addSubscription(presenter.getPracticeAnalysis(needReport, practiceId, position)
                                 .compose(ObservableTransformers.<YxHttpResult<List<AnalysisEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onFetchAnalysisTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<AnalysisEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<AnalysisEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             // Unlike the question loaders, every non-zero code, 1
                                             // included, shows the result's message. A code-0
                                             // result with null or empty data shows nothing and
                                             // leaves the current page in place.
                                             if(result.getCode() == 0)
                                             {
                                                 List<AnalysisEntity> list = result.getData();
                                                 if(list != null && list.size() > 0)
                                                     showAnalysis(list, getPosition(), true);
                                             }
                                             else
                                                 result.showMessage(PracticeAnalysisActivity.this);
                                         }

                                     }
                                 }));
    }

    final void onFetchAnalysisTerminated()
    {
        setLoading(false);
    }

    /**
     * Same flow as fetchAnswerAnalysis, but through getIntelligentPracticeAnalysis; loadAnalysisAt
     * uses it for practice type 1.
     */
    private void fetchSolutionAnalysis(boolean needReport, final String practiceId, final int position)
    {
        addSubscription(presenter.getIntelligentPracticeAnalysis(needReport, practiceId, position)
                                 .compose(ObservableTransformers.<YxHttpResult<List<AnalysisEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onSubmitAnalysisTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<AnalysisEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<AnalysisEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             if(result.getCode() == 0)
                                             {
                                                 List<AnalysisEntity> list = result.getData();

                                                 if(list != null && list.size() > 0)
                                                 {
                                                     showAnalysis(list, getPosition(), true);
                                                 }
                                             }
                                             else
                                                 result.showMessage(PracticeAnalysisActivity.this);

                                         }
                                     }
                                 }));
    }

    final void onSubmitAnalysisTerminated()
    {
        setLoading(false);
    }

    /**
     * Reads get(0), so the list must not be empty; every caller checks size > 0 first. When the
     * first entry's isCorrect() is false, analysis is requested once more with position 0 instead
     * of being shown; that result is shown as it is.
     */
    private void showAnalysis(List<AnalysisEntity> analysisEntityList, int position, boolean force)
    {
        if(analysisEntityList.get(0).isCorrect() || reloadedAll)
        {
            // In wrong-only mode, the list to display comes from AnalysisDao.queryWrongAnalysis,
            // so the passed list only decides, through its first entry, whether a reload is
            // needed.
            if(isError)
                analysisList = AnalysisDao.getInstance().queryWrongAnalysis(practice.getPracticeId());
            else
                analysisList = analysisEntityList;

            // An empty result, for example when no wrong answers are stored, returns without
            // touching the fragments.
            if(analysisList == null || analysisList.size() == 0)
                return;

            // selectPosition is evaluated first, so it runs even when force is true. Every caller
            // here passes true, so a non-empty list always leads to a commit.
            if(selectPosition(position) || force)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                commitFragment(transaction, false);
            }
        }
        else
        {
            // The flag is set before the request, so the answer is shown even if its first entry
            // is again not correct. Example: the first list has get(0).isCorrect() false and
            // reloadedAll is false, so loadAnalysisAt(0) is called. The second list is also false
            // at index 0, but it passes because reloadedAll is now true.
            reloadedAll = true;
            loadAnalysisAt(0);
        }
    }
}
