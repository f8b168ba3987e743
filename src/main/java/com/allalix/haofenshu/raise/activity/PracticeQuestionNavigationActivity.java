/*
 * Shows the question overview for the practice record passed in the launching intent and submits
 * that practice when the bottom button is tapped. The overview is a question fragment built from
 * questions stored locally. Practices of type 1 are handed to PracticeSelfEvelActivity for a
 * result, and the guide practice id uses its own request code there. Other practices are graded
 * locally and then sent to the server. Grading walks the analysis list, taken from the local store
 * or fetched as page 1, and saves one response per question before a single submit request. The
 * submitStarted flag links the analysis request's callback to its termination hook, so the
 * progress dialog stays open across the hand-off.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.db.AnalysisDao;
import com.allalix.haofenshu.data.db.QuestionDao;
import com.allalix.haofenshu.data.db.ResponseDao;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.haofenshu.raise.fragment.PracticeQuestionFragment;
import com.allalix.haofenshu.raise.request.PracticeRequest;
import com.allalix.haofenshu.raise.util.QuestionHelper;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action0;

public class PracticeQuestionNavigationActivity extends BaseActivity {
    /**
     * Intent extra key. The caller must put a serializable PractiseRecord under it, because
     * onCreate casts and uses it straight away.
     */
    public static final String PRACTICE_KEY = "practice";
    private PracticeRequest practiceRequest = new PracticeRequest();
    private TitleView titleView;
    private PractiseRecord practiseRecord;
    /**
     * Set only when the fetched analyses arrive with code 0. onRequestTerminated reads it and
     * clears it after onResult has run, so the dialog is not dismissed between grading and the
     * submit request.
     */
    private boolean submitStarted;
    /**
     * Request codes for PracticeSelfEvelActivity. Code 1 is used for ordinary practices. Code 2 is
     * used for the guide practice, whose result intent carries the server reply.
     */
    private static final int REQUEST_SELF_EVAL = 1;
    private static final int REQUEST_GUIDE_SELF_EVAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_navigation_question);
        practiseRecord = (PractiseRecord) getIntent().getSerializableExtra(PRACTICE_KEY);
        // Questions are read synchronously from the local database by practice id and handed to
        // the fragment together with the record.
        ArrayList<QuestionEntity> entityList = QuestionDao.getInstance().getQuestions(practiseRecord.getPracticeId());
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("题目导航");
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // Final so the submit listener below can ask this same fragment whether questions are
        // still undone.
        final  PracticeQuestionFragment questionFragment = PracticeQuestionFragment.newInstance(practiseRecord, entityList);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, questionFragment).commit();
        TextView submitTv = (TextView) findViewById(R.id.tv_submit);
        // Type 1 gets the plain submit label and one page event. Every other type gets the
        // submit-to-teacher label and a different event. submitPractice branches on the same
        // value.
        if(practiseRecord.getPractiseType() == 1) {
            submitTv.setText(R.string.submit_question);
            logPageEvent("lx_znlxtmdh_self_in");
        } else {
            submitTv.setText(R.string.submit_exercise_to_teacher);
            logPageEvent("lx_zytmdh_self_in");
        }
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With undone questions, a confirmation dialog comes first, and its confirm button
                // leads to the same submitPractice.
                if (questionFragment.hasUndoneQuestion()) {
                    showSubmitConfirmDialog();
                } else {
                    submitPractice();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful ordinary self-evaluation also finishes this screen with RESULT_OK, so the
        // caller sees a single result for the whole flow.
        if(requestCode == REQUEST_SELF_EVAL && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == REQUEST_GUIDE_SELF_EVAL && resultCode == RESULT_OK) {
            YxHttpResult result = (YxHttpResult) data.getSerializableExtra("result");
            if(result.getCode() == 0) {
                showFinishedDialog();
                AppConfig.setGuidePracticeFinished(true);
            } else {
                result.showMessage(this);
                AppConfig.setGuidePracticeFinished(false);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, with a tip formatted with the
     * first-practice coin count. Its only handler logs an event, opens the coach report for this
     * practice with source code 100002, sets RESULT_OK and finishes.
     */
    private void showFinishedDialog() {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout
                .layout_intelligent_finished_practice_dialog, null);
        builder.setContentView(contentView);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.message);
        TextView tvTip = (TextView) contentView.findViewById(R.id.coins_size_tv);
        tvMessage.setText(getResources().getString(R.string
                .intelligent_practice_first_finished_dialog_message));
        tvTip.setText(getResources().getString(R.string
                .intelligent_practice_first_finished_dialog_tip, AppConfig.getFirstPracticeCoins()));
        builder.setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                MobclickAgent.onEvent(PracticeQuestionNavigationActivity.this,
                        "click_intelligence_exercise_test_getcoin");
                Intent intent = new Intent(PracticeQuestionNavigationActivity.this, TeacherCoachReportActivity.class);
                intent.putExtra("report_from_key", 100002);
                intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        });
        builder.setCancelable(false);
        ConfirmDialog dialog = builder.create();
        // The button at index 1 is hidden; only a positive button is configured on this builder.
        dialog.getButton(1).setVisibility(View.GONE);
        dialog.show();
    }

    private void showSubmitConfirmDialog() {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        // The negative button has a null listener, so closing the dialog leaves everything as it
        // was.
        builder.setMessage("你还有题目没有练习呢,确认要提交吗?").setNegativeButton(R.string.close_window, null).setPositiveButton(R.string.confirm, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmitConfirmed(dialog, which);
                    }
                });
        ConfirmDialog dialog = builder.create();
        dialog.show();
    }

    private void onSubmitConfirmed(DialogInterface dialog, int which) {
        submitPractice();
    }

    private void submitPractice() {
        // Type 1 practices are evaluated on the next screen, and its result is handled in
        // onActivityResult. Other types are graded and submitted from here.
        if (practiseRecord.getPractiseType() == 1) {
            MobclickAgent.onEvent(this, "click_pp_exercises_submit");
            Intent intent = new Intent(this, PracticeSelfEvelActivity.class);
            intent.putExtra("practiceId", practiseRecord.getPracticeId());
            // The guide practice id gets request code 2, so onActivityResult reads the server
            // reply from the result intent instead of just finishing.
            if (TextUtils.equals(practiseRecord.getPracticeId(), "guide_problem_practice_id")) {
                startActivityForResult(intent, REQUEST_GUIDE_SELF_EVAL);
            } else {
                startActivityForResult(intent, REQUEST_SELF_EVAL);
            }

        } else {
            MobclickAgent.onEvent(this, "click_tt_exercises_submit");
            // Progress is shown before either branch, because the analyses may have to be fetched
            // first.
            showProgress("正在提交个性化练习");
            List<AnalysisEntity> entityList = AnalysisDao.getInstance().getAnalysisList(practiseRecord.getPracticeId());
            // Cached analyses are graded at once. A null or empty cache falls back to
            // loadAnalysisList, which fetches page 1 from the server.
            if (entityList != null && entityList.size() > 0) {
                gradeAndSubmit(entityList);
            } else {
                loadAnalysisList();
            }
        }
    }

    /**
     * Asks for page 1 of the analyses. Code 0 grades and submits them. Any other code shows the
     * server message. A null result is dropped without feedback. The progress dialog is dismissed
     * after termination, unless the submission has started and keeps it open.
     */
    public void loadAnalysisList() {
        showProgress("自评客观题");
        addSubscription(
        practiceRequest
                .getPracticeAnalysis(false, practiseRecord.getPracticeId(), 1)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        onRequestTerminated();
                    }
                })
                .subscribe(new HttpObserver<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                        if(result != null) {
                            if(result.getCode() == 0) {
                                List<AnalysisEntity> entityList = result.getData();
                                // Set before grading starts, because submitPersonalizedPractice
                                // opens its own progress dialog, which the termination hook (it
                                // runs after this callback) must leave open.
                                submitStarted = true;
                                gradeAndSubmit(entityList);
                            } else {
                                result.showMessage(PracticeQuestionNavigationActivity.this);
                            }
                        }

                    }
                }));
    }

    /**
     * Runs once per analysis request, after onResult. It dismisses progress unless a submission
     * has taken over, then resets the flag, so the next request starts from false.
     */
    final void onRequestTerminated() {
        if (!submitStarted) {
            dismissProgress();
        }
        submitStarted = false;
    }

    /**
     * Writes one response per entry into ResponseDao, then starts one submission for the whole
     * practice. For example, an unanswered subjective question is saved with score -1, and an
     * objective one answered "BA" against the key "AB" is saved with score 1.
     */
    private void gradeAndSubmit(List<AnalysisEntity> entityList) {
        for (int i=0; i < entityList.size(); i++) {
            AnalysisEntity entity = entityList.get(i);
            // Subjective questions are not graded here. A response that already exists is left
            // untouched.
            if (QuestionHelper.getExerciseType(entity) == ExerciseType.TYPE_SUBJECTIVE) {
                Response response = ResponseDao.getInstance().getResponse(practiseRecord
                        .getPracticeId(), entity.getQuestionId());
                if (response == null) {
                    // unanswered subjective questions are stored with an ungraded score of -1
                    Response answerResponse = new Response();
                    answerResponse.setStartTime(System.currentTimeMillis());
                    answerResponse.setId(entity.getQuestionId());
                    answerResponse.setScore(-1);
                    ResponseDao.getInstance().saveResponse(practiseRecord.getPracticeId(), answerResponse);
                }
            } else {
                gradeObjectiveEntity(entity);
            }
        }
        submitPersonalizedPractice();
    }

    /**
     * Entries without an answer object are skipped and get no response. A missing response is
     * saved with score 0. An existing one scores 1 only when its first answer equals the key after
     * both are sorted by character, and 0 otherwise, including when it has no answers.
     */
    private void gradeObjectiveEntity(AnalysisEntity entity) {
        Practice practice = entity.getQuestionAnswerObj();
        if (practice != null) {
            String answer = QuestionHelper.getAnswer(practice.blocks);
            Response response = ResponseDao.getInstance().getResponse(practiseRecord
                    .getPracticeId(), entity.getQuestionId());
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
                        // The sorted value is written back into the stored answer, so the saved
                        // response keeps the sorted form. For example, "CA" is saved as "AC".
                        mAnswer.setValue(String.valueOf(mChar));
                    }
                    if (answer.length() > 1) {
                        char[] mChar2 = answer.toCharArray();
                        Arrays.sort(mChar2);
                        answer = String.valueOf(mChar2);
                    }
                    // TextUtils.equals also treats two null strings as equal, but both values here
                    // have already been dereferenced above.
                    if (TextUtils.equals(answer, mAnswer.getValue())) {
                        response.setScore(1);
                    } else {
                        response.setScore(0);
                    }
                } else {
                    response.setScore(0);
                }
            }
            ResponseDao.getInstance().saveResponse(practiseRecord.getPracticeId(), response);
        }
    }

    private void submitPersonalizedPractice() {
        // Progress is shown again with the submit text. On the cached path it replaces the text
        // shown by submitPractice.
        showProgress("提交个性化练习");
        addSubscription(new PracticeRequest().submitPractice(practiseRecord.getPracticeId())
                .compose(ObservableTransformers.applySchedulers()).subscribe(new HttpObserver<YxHttpResult>() {
            @Override
            public void onResult(YxHttpResult mYxHttpResult) {
                // Dismissed first on every outcome. A null reply shows the network error toast,
                // code 0 opens the success screen and finishes with RESULT_OK, and any other code
                // shows the server message.
                dismissProgress();
                if (mYxHttpResult == null) {
                    Toast.makeText(PracticeQuestionNavigationActivity.this,
                            R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                } else if (mYxHttpResult.getCode() == 0) {
                    Intent submitIntent = new Intent(PracticeQuestionNavigationActivity.this,
                            SubmitSuccessfullyActivity.class);
                    startActivity(submitIntent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mYxHttpResult.showMessage(PracticeQuestionNavigationActivity.this);
                }

            }
        }));
    }
}
