/*
 * Runs one practice, from finding its record to showing its question pages and handing off to the
 * answer card. onCreate looks for the stored record; without one it either loads the guide
 * practice shipped with the app or asks the server for the record. Once a record is ready,
 * onRecordReady sets the title and loadQuestions takes the stored questions, or calls getData for
 * the server request that matches the practice type. practiseRecord must be set before getData
 * runs, because the request choice reads its type. The answer card is opened from the title bar's
 * right button; its result either closes this screen or turns to the picked question.
 */
package com.allalix.hfs.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.raise.timeline.activity.PkPracticeQuestionNavigationActivity;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Answers the questions of a practice (smart practice, subject practice, knowledge practice or
 * the guide practice of first use). The questions come from the local store and, when none are
 * stored, from the server, which stores them. Every answer is kept locally as it is given; the
 * answer card hands them in.
 */
public class PracticeQuestionActivity extends BaseQuestionActivity {

    /**
     * Id of the guide practice; it has no stored record until loadGuidePractice stores it.
     */
    static final String GUIDE_PRACTICE_ID = "guide_problem_practice_id";
    /**
     * Practice types as read from PractiseRecord.getPractiseType; any other value counts as
     * subject practice in getData.
     */
    static final int PRACTISE_TYPE_INTELLIGENT = 1;
    static final int PRACTISE_TYPE_KNOWLEDGE = 2;
    /**
     * Request code for the answer card, matched in onActivityResult.
     */
    private static final int REQUEST_NAVIGATION = 1;

    private final RaiseTask raiseTask = new RaiseTask();
    private String practiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiceId = getIntent().getStringExtra("practiceId");
        setCurrentPage(getIntent().getIntExtra("position", 0));
        // Set before the id check so the back button works even while nothing has loaded; the exit
        // dialog only appears once questions exist.
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, (YxTitleBar.OnLeftButtonClickListener) view -> {
            if (questions != null && questions.size() > 0) {
                showExitDialog();
            } else {
                finish();
            }
        });
        // Without an id there is no record to load, so the screen closes straight away.
        if (TextUtils.isEmpty(practiceId)) {
            finish();
            return;
        }
        practiseRecord = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId);
        // A stored record wins, even for the guide id; only a missing guide record goes to the
        // bundled data.
        if (practiseRecord == null && TextUtils.equals(practiceId, GUIDE_PRACTICE_ID)) {
            loadGuidePractice();
        } else if (practiseRecord == null) {
            loadRecord();
        } else {
            onRecordReady();
        }
    }

    /**
     * The guide practice ships with the app: it is stored on first use.
     */
    private void loadGuidePractice() {
        showProgress(true);
        addDisposable(raiseTask.loadGuideData(this)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> showProgress(false))
                .subscribeWith(new YxSubscriber<Object>() {
                    @Override
                    public void onResult(Object o) {
                        // After loading, the record is looked up again; if the stored guide data
                        // still lacks it, the screen closes.
                        practiseRecord = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId);
                        if (practiseRecord == null) {
                            finish();
                        } else {
                            onRecordReady();
                        }
                    }
                }));
    }

    private void loadRecord() {
        showProgress(true);
        addDisposable(raiseTask.fetchPractiseRecord(practiceId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<PractiseRecord>>() {
                    @Override
                    public void onResult(YxHttpResult<PractiseRecord> result) {
                        // Progress is hidden here rather than after the stream ends, so it stays
                        // up if no result arrives.
                        showProgress(false);
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            practiseRecord = result.getData();
                            onRecordReady();
                        } else {
                            if (result != null) {
                                result.showMessage(PracticeQuestionActivity.this);
                            }
                            // A failed or empty record request shows the no-network view, and
                            // questions are never requested.
                            showNoNetWork(true);
                        }
                    }
                }));
    }

    private void onRecordReady() {
        if (practiseRecord.getPractiseType() == PRACTISE_TYPE_INTELLIGENT) {
            titleBar.setTitle("智能练习");
        } else {
            titleBar.setTitle(Subject.getSubjectName(practiseRecord.getSubject()) + "练习");
        }
        loadQuestions();
    }

    private void loadQuestions() {
        addDisposable(raiseTask.loadCachedQuestions(practiceId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<List<QuestionEntity>>() {
                    @Override
                    public void onResult(List<QuestionEntity> list) {
                        // An empty or null stored list counts as nothing stored and leads to the
                        // server request.
                        if (list != null && list.size() > 0) {
                            showQuestions(list);
                        } else {
                            getData();
                        }
                    }
                }));
    }

    /**
     * Asks the server for the questions of this kind of practice.
     */
    @Override
    public void getData() {
        showProgress(true);
        showNoNetWork(false);
        Flowable<YxHttpResult<List<QuestionEntity>>> request;
        // Type 2 asks for knowledge questions, type 1 for the smart-practice list, any other type
        // for the plain question request.
        if (practiseRecord.getPractiseType() == PRACTISE_TYPE_KNOWLEDGE) {
            request = raiseTask.fetchSpecificQuestions(practiceId);
        } else if (practiseRecord.getPractiseType() == PRACTISE_TYPE_INTELLIGENT) {
            request = raiseTask.fetchQuestionList(practiceId);
        } else {
            request = raiseTask.fetchQuestions(practiceId);
        }
        addDisposable(request
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> showProgress(false))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<QuestionEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<QuestionEntity>> result) {
                        if (result == null) {
                            showNoNetWork(true);
                        } else if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                            showQuestions(result.getData());
                        } else {
                            result.showMessage(PracticeQuestionActivity.this);
                        }
                    }
                }));
    }

    private void showQuestions(List<QuestionEntity> list) {
        // The list is copied so the screen owns its own list.
        questions = new ArrayList<>(list);
        showQuestionPage(getCurrentPage(), true);
    }

    private void showQuestionPage(int position, boolean force) {
        // The page fragment is switched when setCurrentPage returns true or when force is set;
        // showQuestions forces it so the first load shows a page.
        if (setCurrentPage(position) || force) {
            switchFragment(getSupportFragmentManager().beginTransaction(), false);
        }
        // The right button is set again on every call, each time opening the answer card with the
        // current record.
        setRightClickListener(view -> {
            Intent intent = new Intent(this, PkPracticeQuestionNavigationActivity.class);
            intent.putExtra(PkPracticeQuestionNavigationActivity.EXTRA_PRACTICE, practiseRecord);
            startActivityForResult(intent, REQUEST_NAVIGATION);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data the answers were handed in; with data a question was picked on the card.
        if (requestCode == REQUEST_NAVIGATION && resultCode == RESULT_OK) {
            if (data == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                // A missing position extra turns to page 0; force is false, so setCurrentPage's
                // result decides whether the fragment is switched.
                showQuestionPage(data.getIntExtra(PkPracticeQuestionNavigationActivity.EXTRA_POSITION, 0), false);
            }
        }
    }

    /**
     * Leaving keeps the answers given so far; the practice can be continued later.
     */
    private void showExitDialog() {
        // Not cancelable, so the user must pick a button; the negative button only closes the
        // dialog and keeps the practice open.
        DialogUtil.buildMessageDialog(this, "答案已保存，下次可以继续练习")
                .setPositiveButton(getString(R.string.exit), (dialog, which) -> finish())
                .setNegativeButton(getString(R.string.continue_practice), (dialog, which) -> {
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar's back button: confirm only once questions are loaded.
        if (questions != null && questions.size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
