/*
 * The practice record arrives as a serializable extra. The questions come from
 * PracticeQuestionsImpl and each cell's answered mark from PracticeStatusImpl, both keyed by the
 * practice id. submission picks the hand-in request from the practice id and type, submit runs it
 * under a progress dialog, and openReport starts TeacherCoachReportActivity with extras taken from
 * the same record.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.room.student.impl.PracticeQuestionsImpl;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.List;

import com.allalix.networkmodule.rx.YxSchedulers;
import io.reactivex.Flowable;

/**
 * The answer card of a practice: one cell per question, marked when it has an answer. A tap on
 * a cell returns its position to the question pager; "submit" hands the answers in, opens the
 * report and returns without data, so the pager closes. The request that hands the answers in
 * depends on the kind of practice.
 */
public class PkPracticeQuestionNavigationActivity extends BaseActivity {

    /**
     * Keys of the record this screen reads and of the 0-based question position it returns.
     */
    public static final String EXTRA_PRACTICE = "practice";
    public static final String EXTRA_POSITION = "position";

    /**
     * A practice with this id is handed in through the guide request, whatever its type.
     */
    static final String GUIDE_PRACTICE_ID = "guide_problem_practice_id";
    /**
     * Values compared with the record's practise type to choose the hand-in request and the report
     * origin.
     */
    static final int PRACTISE_TYPE_KNOWLEDGE = 2;
    static final int PRACTISE_TYPE_PK = 3;

    static final int REPORT_FROM_PRACTICE = 1;
    static final int REPORT_FROM_PK = 100004;

    /**
     * Cells per grid row.
     */
    private static final int COLUMNS = 5;

    private final RaiseTask raiseTask = new RaiseTask();
    private PractiseRecord practiseRecord;
    private List<QuestionEntity> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_question_navigation);
        practiseRecord = (PractiseRecord) getIntent().getSerializableExtra(EXTRA_PRACTICE);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("答题卡");
        titleBar.setOnLeftButtonClickListener(view -> finish());
        // Without a record there is no practice id to read questions by, so the screen closes at
        // once.
        if (practiseRecord == null) {
            finish();
            return;
        }
        List<QuestionEntity> stored = PracticeQuestionsImpl.INSTANCE.getQuestions(practiseRecord.getPracticeId());
        // With nothing stored the list stays empty: the grid has no cells and the count reads zero
        // of zero.
        if (stored != null) {
            questions = stored;
        }
        showCells();
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void showCells() {
        GridLayout grid = (GridLayout) findViewById(R.id.gl_questions);
        // Clearing first keeps a second call from adding the cells twice.
        grid.removeAllViews();
        grid.setColumnCount(COLUMNS);
        LayoutInflater inflater = LayoutInflater.from(this);
        int answered = 0;
        for (int i = 0; i < questions.size(); i++) {
            View cell = inflater.inflate(R.layout.item_exercise_navigation, grid, false);
            TextView titleTv = cell.findViewById(R.id.tv_question_title);
            // Titles are 1-based while the returned position stays 0-based.
            titleTv.setText(String.valueOf(i + 1));
            boolean done = isAnswered(questions.get(i));
            if (done) {
                answered++;
            }
            titleTv.setSelected(done);
            cell.findViewById(R.id.iv_question_state).setVisibility(View.GONE);
            // The loop index is copied into a final local so the lambda can capture it.
            final int position = i;
            cell.setOnClickListener(v -> {
                Intent data = new Intent();
                data.putExtra(EXTRA_POSITION, position);
                setResult(RESULT_OK, data);
                finish();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Width 0 with a column weight of 1 makes the five columns share the row width
            // equally.
            params.width = 0;
            params.columnSpec = GridLayout.spec(i % COLUMNS, 1.0f);
            // Question i sits at column i % 5 and row i / 5; the seventh question (i = 6) lands in
            // row 1, column 1.
            params.rowSpec = GridLayout.spec(i / COLUMNS);
            grid.addView(cell, params);
        }
        ((TextView) findViewById(R.id.tv_answered_count)).setText(
                "已答" + answered + "题，共" + questions.size() + "题");
    }

    private boolean isAnswered(QuestionEntity question) {
        // Answered means a stored response with a non-empty answer list that holds no null;
        // answers [A, null] count as unanswered.
        Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
        // a multi-stem question keeps a null slot for each sub-question not answered
        return response != null && response.getAnswers() != null && !response.getAnswers().isEmpty()
                && !response.getAnswers().contains(null);
    }

    /**
     * The request that hands in the answers of this kind of practice.
     */
    static Flowable<? extends YxHttpResult> submission(RaiseTask task, PractiseRecord record) {
        String practiceId = record.getPracticeId();
        // Only the guide and default branches compose YxSchedulers.ioToMain here; the PK and
        // knowledge requests are returned as RaiseTask builds them.
        if (TextUtils.equals(practiceId, GUIDE_PRACTICE_ID)) {
            return task.submitGuideProgress(practiceId).compose(YxSchedulers.ioToMain());
        }
        switch (record.getPractiseType()) {
            case PRACTISE_TYPE_PK:
                return task.submitPractice(practiceId);
            case PRACTISE_TYPE_KNOWLEDGE:
                return task.submitKnowledgeAnswers(practiceId);
            default:
                // uploadAnswers applies no scheduler: its uploads and request leave the main thread here
                return task.uploadAnswers(practiceId).compose(YxSchedulers.ioToMain());
        }
    }

    private void submit() {
        // doAfterTerminate below hides this dialog after success or error.
        showProgress("正在提交...");
        addDisposable(submission(raiseTask, practiseRecord)
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result == null) {
                            toast(getString(R.string.error_msg_network));
                        } else if (result.getCode() == 0) {
                            // The report starts before this screen finishes, and unlike a cell
                            // tap, RESULT_OK here carries no EXTRA_POSITION.
                            openReport();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A non-zero code lets the reply show its own message and keeps the
                            // card open for another try.
                            result.showMessage(PkPracticeQuestionNavigationActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a hand-in that throws (the uploads run inside it) is told like one without an answer
                        toast(getString(R.string.error_msg_network));
                    }
                }));
    }

    private void openReport() {
        Intent intent = new Intent(this, TeacherCoachReportActivity.class);
        // PK practices report with REPORT_FROM_PK; every other type, the guide practice included,
        // reports with REPORT_FROM_PRACTICE.
        intent.putExtra("report_from_key",
                practiseRecord.getPractiseType() == PRACTISE_TYPE_PK ? REPORT_FROM_PK : REPORT_FROM_PRACTICE);
        intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
        // The subject code is turned into its name by Subject before it is sent.
        intent.putExtra("subject_name_key", Subject.getSubjectName(practiseRecord.getSubject()));
        intent.putExtra("knowledge_name_key", practiseRecord.getKnowledgeName());
        startActivity(intent);
    }
}
