/*
 * Lets the student grade each subjective question of one practice by hand, one at a time, after
 * the objective questions have been graded automatically, and then submits the self-evaluation.
 * Loading tries local questions and local analyses first. When either is empty, it falls back to
 * the server: questions, or analysis page 1. The entities list holds only subjective entries, and
 * index marks the one on screen. Each verdict tap saves a score of 0, 0.5 or 1 and schedules the
 * advance one second later through nextTask, which onPause removes and onResume posts again. After
 * the last entry, or when there are none, the guide practice returns the server reply to its
 * caller, while other practices open the coach report.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.db.PracticeRecordDao;
import com.allalix.haofenshu.data.db.ResponseDao;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.haofenshu.raise.fragment.SelfEvalFragment;
import com.allalix.haofenshu.raise.request.PracticeRequest;
import com.allalix.haofenshu.raise.util.QuestionHelper;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PracticeSelfEvelActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private PracticeRequest practiceRequest = new PracticeRequest();
    private String practiceId;
    /**
     * Holds only subjective analyses, appended in order by showEvaluationList. Objective entries
     * are graded and never shown.
     */
    private List<AnalysisEntity> entities;
    private ImageView resultIv;
    private TextView resultTv;
    /**
     * Zero-based position of the entry on screen. The page label shows index + 1 over the list
     * size.
     */
    private int index;
    private TextView tvPageNumber;
    /**
     * Refers to the latest fragment. Each new one is added to the container rather than replacing
     * the previous one.
     */
    private SelfEvalFragment evalFragment;
    private View root;
    /**
     * The advance showNextQuestion has posted and not yet run; onPause takes it off and onResume
     * posts it again.
     */
    private Runnable nextTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logPageEvent("lx_zpjdt_self_in");
        setContentView(R.layout.activity_practice_selfevel);
        entities = new ArrayList<>();
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("自评解答题");
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        root = findViewById(R.id.root);
        // Clickable, so that while it is visible during the advance delay it takes taps instead of
        // the verdict buttons.
        root.setClickable(true);
        resultIv = (ImageView) findViewById(R.id.iv_result);
        resultTv = (TextView) findViewById(R.id.tv_result);
        tvPageNumber = (TextView) findViewById(R.id.page_number);
        // Practice id sent by PracticeQuestionNavigationActivity. It keys every local lookup and
        // request here.
        practiceId = getIntent().getStringExtra("practiceId");

        loadQuestions();
        // The buttons are wired before any data arrives. Taps with an empty list do nothing,
        // because recordScore checks the size first.
        findViewById(R.id.tv_self_evel_correct).setOnClickListener(this);
        findViewById(R.id.tv_self_evel_maybe).setOnClickListener(this);
        findViewById(R.id.tv_self_evel_wrong).setOnClickListener(this);

    }

    /**
     * No progress is shown on this local path. Local questions lead to the local analyses; an
     * empty or null list goes to the server instead.
     */
    private void loadQuestions() {
        addSubscription(
        practiceRequest.getLocalQuestions(practiceId)
                .compose(ObservableTransformers.applySchedulers())
                .subscribe(
                        new HttpObserver<List<QuestionEntity>>() {
                            @Override
                            public void onResult(List<QuestionEntity> questionEntities) {
                                if (questionEntities != null && questionEntities.size() > 0) {
                                    loadAnalysisEntities();
                                } else {
                                    reloadQuestionList();
                                }
                            }
                        }));
    }

    /**
     * Local analyses are shown directly, while an empty or null result falls back to fetching page
     * 1 from the server. Progress is dismissed after termination on both paths.
     */
    private void loadAnalysisEntities() {
        addSubscription(practiceRequest.getLocalAnalysis(practiceId)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        onAnalysisLoadTerminated();
                    }
                }).subscribe(
                        new HttpObserver<List<AnalysisEntity>>() {
                            @Override
                            public void onResult(List<AnalysisEntity> analysisEntities) {
                                if (analysisEntities != null && analysisEntities.size() > 0) {
                                    showEvaluationList(analysisEntities);
                                } else {
                                    retryEvaluation();
                                }
                            }
                        }));
    }

    final void onAnalysisLoadTerminated() {
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        // Each verdict sets its text and image, then saves its score: wrong 0, half right 0.5,
        // correct 1.
        switch (v.getId()) {
            case R.id.tv_self_evel_wrong:
                resultTv.setText("错误");
                resultIv.setBackgroundResource(R.drawable.wrong);
                recordScore(0);
                break;
            case R.id.tv_self_evel_maybe:
                resultTv.setText("半对");
                resultIv.setBackgroundResource(R.drawable.halfright);
                recordScore(0.5f);
                break;
            case R.id.tv_self_evel_correct:
                resultTv.setText("正确");
                resultIv.setBackgroundResource(R.drawable.right);
                recordScore(1);
                break;
        }
    }

    public void reloadQuestionList() {
        showProgress("");
        // Progress is shown with empty text and dismissed by onQuestionLoadTerminated once the
        // request ends.
        checkQuestionsThenLoad();
    }

    private void checkQuestionsThenLoad() {
        addSubscription(
        practiceRequest.getQuestions(practiceId)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        onQuestionLoadTerminated();
                    }
                })
                .subscribe(
                        new HttpObserver<YxHttpResult<List<QuestionEntity>>>() {
                            @Override
                            public void onResult(YxHttpResult<List<QuestionEntity>> result) {
                                if (result != null) {
                                    if (result.getCode() == 0) {
                                        List<QuestionEntity> entities = result.getData();
                                        // Questions from the server lead on to the local analysis
                                        // path. An empty list, or a code other than 0, ends the
                                        // chain there.
                                        if (entities != null && entities.size() > 0) {
                                            loadAnalysisEntities();
                                        }
                                    } else {
                                        result.showMessage(PracticeSelfEvelActivity.this);
                                    }
                                }
                            }
                        }));
    }

    final void onQuestionLoadTerminated() {
        dismissProgress();
    }

    public void retryEvaluation() {
        showProgress("");
        // Requests page 1 with the update flag false, the same arguments the navigation screen
        // uses for its analysis fetch.
        loadAnalysisPage(false, 1);
    }

    private void loadAnalysisPage(boolean update, int page) {
        addSubscription(
        practiceRequest.getAnalysis(update, practiceId, page)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        onPageLoadTerminated();
                    }
                })
                .subscribe(
                        new HttpObserver<YxHttpResult<List<AnalysisEntity>>>() {
                            @Override
                            public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                                if (result != null) {
                                    if (result.getCode() == 0) {
                                        List<AnalysisEntity> entities = result.getData();
                                        if (entities != null && entities.size() > 0) {
                                            showEvaluationList(entities);
                                        }
                                    } else {
                                        result.showMessage(PracticeSelfEvelActivity.this);
                                    }
                                }
                            }
                        }));
    }

    final void onPageLoadTerminated() {
        dismissProgress();
    }

    private void showEvaluationList(List<AnalysisEntity> analysisEntities) {
        for (int i = 0; i < analysisEntities.size(); i++) {
            AnalysisEntity analysisEntity = analysisEntities.get(i);
            // Objective entries are graded and saved now. Subjective ones are queued for manual
            // scoring.
            if (QuestionHelper.getExerciseType(analysisEntity) != ExerciseType.TYPE_SUBJECTIVE) {
                gradeObjectiveEntity(analysisEntity);
            } else {
                entities.add(analysisEntity);
            }
        }
        // With no subjective entries, the evaluation is submitted straight away. Otherwise the
        // first entry is shown with the label "1/n", without animation.
        if (entities == null || entities.size() == 0) {
            submitEvaluation();
        } else {
            index = 0;
            tvPageNumber.setText(index + 1 + "/" + entities.size());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            showEvalFragment(transaction);
        }

    }

    private void showEvalFragment(FragmentTransaction transaction) {
        // Builds the fragment for the entry at index and adds it over any earlier ones.
        AnalysisEntity analysisEntity = entities.get(index);
        evalFragment = SelfEvalFragment.newInstance(practiceId, analysisEntity);
        transaction.add(R.id.fl_container, evalFragment).commit();
    }

    private void showNextQuestion() {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so onResume will not post again a task that has already run.
                nextTask = null;
                root.setVisibility(View.GONE);
                // For example, with 3 entries and index 0, index becomes 1, the label reads "2/3"
                // and the next fragment slides in from the right. At index 2 the condition fails
                // and the evaluation is submitted.
                if (index < entities.size() - 1) {
                    index++;
                    tvPageNumber.setText(index + 1 + "/" + entities.size());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                    showEvalFragment(transaction);
                } else {
                    submitEvaluation();
                }

            }
        };
        // the clickable overlay blocks further clicks until the next question is shown
        root.setVisibility(View.VISIBLE);
        nextTask = task;
        root.postDelayed(task, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending advance would commit its fragment or show progress after the screen has gone
        // (its state saved, or finished): it waits for the resume, or is dropped with the screen.
        root.removeCallbacks(nextTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A task still pending is posted again with the full one-second delay, not with the time
        // that was left.
        if (nextTask != null) {
            root.postDelayed(nextTask, 1000);
        }
    }

    private void submitEvaluation() {
        showProgress("");
        // The guide practice is submitted through finishGuideEvaluation, so its reply can go back
        // to the caller. Every other practice uses submitSelfEvaluation.
        if (TextUtils.equals(practiceId, "guide_problem_practice_id")) {
            finishGuideEvaluation();
        } else {
            addSubscription(new PracticeRequest().submitSelfEvaluation(practiceId)
                    .compose(ObservableTransformers.applySchedulers()).subscribe(new HttpObserver<YxHttpResult>() {
                @Override
                public void onResult(YxHttpResult mYxHttpResult) {
                    dismissProgress();
                    if (mYxHttpResult == null) {
                        Toast.makeText(PracticeSelfEvelActivity.this,
                                R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                    } else if (mYxHttpResult.getCode() == 0) {
                        Intent intent = new Intent(PracticeSelfEvelActivity.this, TeacherCoachReportActivity.class);
                        intent.putExtra("report_from_key", 100002);
                        intent.putExtra("practise_id_key", practiceId);
                        int mSubjectCode = PracticeRecordDao.getInstance().getPracticeRecord(practiceId).getSubject();
                        intent.putExtra("subject_name_key", Subject.getSubjectName(mSubjectCode));
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        mYxHttpResult.showMessage(PracticeSelfEvelActivity.this);
                        ScoreFormatter.onSelfEvaluationSubmitted(HFSApplicationLike.getInstance().getApplication(),
                                practiceId, Subject.getSubjectName(mSubjectCode));
                    } else {
                        mYxHttpResult.showMessage(PracticeSelfEvelActivity.this);
                    }
                }
            }));
        }
    }

    /**
     * Only observation is switched to the main thread here. Any non-null reply, whatever its code,
     * is returned under "result" with RESULT_OK, and the navigation screen decides by the code. A
     * null reply only dismisses progress and keeps this screen open.
     */
    private void finishGuideEvaluation() {
        addSubscription(practiceRequest.submitGuidePractice(practiceId)
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new HttpObserver<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult yxHttpResult) {
                                if (yxHttpResult != null) {
                                    if (yxHttpResult.getCode() == 0) {
                                        Intent data = new Intent();
                                        data.putExtra("result", yxHttpResult);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    } else {
                                        Intent data = new Intent();
                                        data.putExtra("result", yxHttpResult);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    }
                                }
                                dismissProgress();
                            }
                        }));
    }

    /**
     * Same rule as the navigation screen's grader. For example, a stored "BDA" and the key "ADB"
     * both sort to "ABD", so the response is saved with score 1. A missing response is saved with
     * score 0.
     */
    private void gradeObjectiveEntity(AnalysisEntity entity) {
        Practice practice = entity.getQuestionAnswerObj();
        if (practice != null) {
            String answer = QuestionHelper.getAnswer(practice.blocks);
            Response response = ResponseDao.getInstance().getResponse(practiceId, entity.getQuestionId());
            if (response == null) {
                response = new Response();
                response.setStartTime(System.currentTimeMillis());
                response.setId(entity.getQuestionId());
                response.setScore(0);
            } else {
                List<Answer> answers = response.getAnswers();
                if (answers != null && answers.size() > 0) {
                    // sort the chosen options so that their order does not matter when comparing
                    Answer mAnswer = response.getAnswers().get(0);
                    if (mAnswer.getValue().length() > 1) {
                        char[] mChar = mAnswer.getValue().toCharArray();
                        Arrays.sort(mChar);
                        mAnswer.setValue(String.valueOf(mChar));
                    }
                    if (answer.length() > 1) {
                        char[] mChar2 = answer.toCharArray();
                        Arrays.sort(mChar2);
                        answer = String.valueOf(mChar2);
                    }
                    if (TextUtils.equals(answer, mAnswer.getValue())) {
                        response.setScore(1);
                    } else {
                        response.setScore(0);
                    }
                } else {
                    response.setScore(0);
                }
            }
            ResponseDao.getInstance().saveResponse(practiceId, response);
        }
    }

    private void recordScore(float score) {
        MobclickAgent.onEvent(this, "click_pp_exercises_evaluate");
        // Ignored when nothing is loaded or index is past the end. Otherwise the current entry's
        // response is created if missing, with its start time set to now, and its score is set to
        // the verdict.
        if (entities.size() > index) {
            AnalysisEntity entity = entities.get(index);
            Response response = ResponseDao.getInstance().getResponse(practiceId,
                    entity.getQuestionId());
            if (response == null) {
                response = new Response();
                response.setStartTime(System.currentTimeMillis());
                response.setId(entity.getQuestionId());
            }
            response.setScore(score);
            ResponseDao.getInstance().saveResponse(practiceId, response);
            // The advance is delayed, and the overlay shown meanwhile keeps further verdict taps
            // from reaching the buttons.
            showNextQuestion();
        }
    }
}
