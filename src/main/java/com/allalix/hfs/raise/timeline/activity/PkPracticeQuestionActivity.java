/*
 * Runs a timed PK practice. Questions for the practice id are loaded, the current page is shown, a
 * placeholder response is saved per question, and a countdown starts. The countdown and the exit
 * button of a confirmation dialog both call submitPractice. That dialog is reached from the back
 * key or the title bar's left button. The timeUp flag decides whether a successful submit also
 * opens the coach report. A right-button handler opens a navigation screen with request code 1,
 * and its result either jumps to a page or ends the activity. The intent's endTime only selects
 * which remaining-time toast is shown at start.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.raise.timeline.util.CountTimeUtils;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.pk.Submit;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.List;

public class PkPracticeQuestionActivity extends PkBaseQuestionActivity implements View.OnClickListener {


    private RaiseTask raiseTask = new RaiseTask();

    /**
     * The same list instance is set as the answers of every placeholder response in initResponses.
     */
    protected List<Answer> answers = new ArrayList<>();


    /**
     * 倒计时结束标识
     */
    private boolean timeUp = false;
    /**
     * pk的结束时间
     */
    private long endTime;


    /**
     * The duration is five minutes per question, ticking every second: 4 questions give
     * 4*5*60*1000 = 1,200,000 ms. The final multiplication by 1000L makes the product a long. On
     * expiry, timeUp is set before submitPractice so that a successful submit opens the report.
     */
    private void startCountdown() {
        CountTimeUtils.createTimer(questions.size() * 5 * 60 * 1000L, 1000L, () -> {
            timeUp = true;
            submitPractice();
        });
        CountTimeUtils.startTimer();
    }


    /**
     * Saves one placeholder response per question under this practice's id, with start time and
     * duration 0 and a score of -1. It runs each time a non-empty question list loads.
     */
    private void initResponses() {
        for (QuestionEntity question : questions) {
            Response response = new Response();
            response.setStartTime(0L);
            response.setDuration(0);
            response.setId(question.getQuestionId());
            response.setAnswers(answers);
            response.setScore(-1f);
            PracticeStatusImpl.INSTANCE.saveResponse(practiseRecord.getPracticeId(), response);
        }
    }

    private void submitPractice() {
        addDisposable(raiseTask.submitPractice(practiseRecord.getPracticeId())
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<Submit>>() {
                    @Override
                    public void onResult(YxHttpResult<Submit> submitYxHttpResult) {
                        // A null result only shows a network error toast and leaves the activity
                        // open.
                        if (submitYxHttpResult == null) {
                            Toast.makeText(PkPracticeQuestionActivity.this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                        } else if (submitYxHttpResult.getCode() == 0) {
                            // A successful submit opens the coach report only after the timer has
                            // expired; otherwise the activity just closes.
                            if (timeUp) {
                                Intent intent = new Intent(PkPracticeQuestionActivity.this, TeacherCoachReportActivity.class);
                                intent.putExtra("report_from_key", 100004);
                                intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
                                intent.putExtra("subject_name_key", Subject.getSubjectName(practiseRecord.getSubject()));
                                intent.putExtra("knowledge_name_key", practiseRecord.getKnowledgeName());
                                PkPracticeQuestionActivity.this.startActivity(intent);
                                // RESULT_OK is returned to the caller only on this timed-out path
                                // and in the null-data case of onActivityResult.
                                PkPracticeQuestionActivity.this.setResult(RESULT_OK);
                                PkPracticeQuestionActivity.this.finish();
                                submitYxHttpResult.showMessage(PkPracticeQuestionActivity.this);
                            } else {
                                PkPracticeQuestionActivity.this.finish();
                            }
                        } else {
                            // Any non-zero code shows the server's message and closes the activity
                            // without the report.
                            submitYxHttpResult.showMessage(PkPracticeQuestionActivity.this);
                            PkPracticeQuestionActivity.this.finish();
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String practiceId = getIntent().getStringExtra("practiceId");
        // Defaults to 0 when missing, which makes delay negative and selects the fixed 25-minute
        // toast.
        endTime = getIntent().getLongExtra("endTime", 0L);
        setCurrentPage(getIntent().getIntExtra("position", 0));
        practiseRecord = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId);
        loadQuestions(practiceId);
        // The left button, like the back key, shows the exit dialog only when questions holds at
        // least one item; otherwise it finishes directly.
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, (YxTitleBar.OnLeftButtonClickListener) view -> {
            UmengEvent.onEvent(context(), "kb_pklx_Bfhjt");
            if (questions != null && questions.size() > 0) {
                showTipDialog();
            } else
                finish();
        });
        long currentTime = System.currentTimeMillis();
        long delay = endTime - currentTime;
        // Example: an endTime 10 minutes ahead gives a delay of 600,000 ms, which is under the
        // 1,500,000 ms limit, so the toast shows the minutes from DateUtils.toMinutes. A delay of
        // 0 or less, or of 25 minutes or more, shows the fixed 25-minute text.
        if(delay < 25 * 60 * 1000  && delay > 0){
            ToastUtils.showToast(this, "本场pk您只有" + DateUtils.toMinutes(delay) + "分钟的作答时间，注意把握时间哦！");
        }else
            ToastUtils.showToast(this, "本场pk您只有25分钟的作答时间，注意把握时间哦！");

    }

    /**
     * 加载题目
     */
    private void loadQuestions(String practiceId) {
        addDisposable(raiseTask.getQuestions(practiceId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<List<QuestionEntity>>() {
                    @Override
                    public void onResult(List<QuestionEntity> list) {
                        questions = (ArrayList<QuestionEntity>) list;
                        // A null or empty list ends the activity. Otherwise the current page is
                        // forced to display, then the responses are saved and the countdown
                        // starts.
                        if (questions != null && questions.size() > 0) {
                            showQuestionPage(getCurrentPage(), true);
                            initResponses();
                            startCountdown();
                        }else {
                            finish();
                        }
                    }
                }));
    }

    @Override
    public void getData() {
        // Only shows the progress indicator; loading itself starts from onCreate via
        // loadQuestions.
        showProgress(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the navigation screen started from the right button. An OK result
        // without data closes this screen with RESULT_OK; with data, it jumps to the returned
        // position, defaulting to 0.
        if (RESULT_OK == resultCode && requestCode == 1) {
            if (data == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Because must is false, the fragment is switched only when setCurrentPage returns
                // true.
                showQuestionPage(data.getIntExtra("position", 0), false);
            }
        }
    }

    private void showQuestionPage(int firstPosition, boolean must) {
        if (setCurrentPage(firstPosition) || must) {
            switchFragment(getSupportFragmentManager().beginTransaction(), false);
        }
        // The listener is set again on every call and passes the practice record to the navigation
        // screen.
        setRightClickListener(view -> {
            Intent intent = new Intent(this, PkPracticeQuestionNavigationActivity.class);
            intent.putExtra("practice", practiseRecord);
            startActivityForResult(intent, 1);
        });
    }

    private void showTipDialog() {
        DialogUtil.buildMessageDialog(this, "退出将直接提交本次作答，为了获得更好的成绩，建议答完题目哦~")
                .setPositiveButton(getString(R.string.exit), (dialog1, which) -> {
                    UmengEvent.onEvent(context(), "kb_pklx_tctc_Btc");
                    // Cancelling first stops the countdown from firing a second submit and leaves
                    // timeUp false.
                    CountTimeUtils.cancelTimer();
                    submitPractice();
                })
                .setNegativeButton(getString(R.string.continue_practice), (dialog, which) -> {
                    // Continuing only logs an event; the countdown keeps running.
                    UmengEvent.onEvent(context(),"kb_pklx_tctc_Bjxdt");
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar's left button: with questions loaded, back asks for
        // confirmation before submitting instead of leaving.
        if (questions != null && questions.size() > 0) {
            showTipDialog();
        } else
            super.onBackPressed();
    }

}
