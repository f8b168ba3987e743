package com.allalix.exam.history.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.allalix.exam.R;
import com.allalix.exam.history.contract.ExamClaimContract;
import com.allalix.exam.history.presenter.ExamClaimPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;

import java.util.ArrayList;
import java.util.List;

/**
 * Exams waiting to be claimed, opened from the exam list's claim prompt. Extra CLAIM_EXAM holds
 * the list the prompt was shown for (JSON of GradeLastExam); without it the list is asked of the
 * server. The exam list reloads when this screen ends with result code 1000.
 */
public class ExamClaimActivity extends BaseActivity implements ExamClaimContract.ExamClaimView {

    public static final String CLAIM_EXAM = "claim_exam";
    public static final int RESULT_CLAIMED = 1000;

    private final List<GradeLastExam> claimExams = new ArrayList<>();
    private ExamClaimPresenter presenter;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_claim);
        ((TextView) findViewById(R.id.tv_title)).setText("考试认领");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        messageView = findViewById(R.id.tv_claim_message);
        presenter = new ExamClaimPresenter(this);

        String json = getIntent().getStringExtra(CLAIM_EXAM);
        List<GradeLastExam> given = TextUtils.isEmpty(json) ? null
                : JsonUtils.fromJson(json, new TypeToken<List<GradeLastExam>>() {}.getType());
        if (ListUtils.isEmpty(given)) {
            presenter.getGradeExamClaim();
        } else {
            onGetGradeExamClaim(given, null);
        }
    }

    @Override
    public void onGetGradeExamClaim(List<GradeLastExam> grades, String hasDetailMessage) {
        claimExams.clear();
        if (grades != null) {
            claimExams.addAll(grades);
        }
        String count = claimExams.isEmpty() ? "暂无待认领的考试" : "您有" + claimExams.size() + "场待认领的考试";
        messageView.setText(TextUtils.isEmpty(hasDetailMessage) ? count : count + "\n" + hasDetailMessage);
    }

    @Override
    public void onGetExamStudent(long termId, List<ExamStudent> examStudents) {
        // A claimed exam changes the list the exam list shows.
        if (!ListUtils.isEmpty(examStudents)) {
            setResult(RESULT_CLAIMED);
        }
    }

    @Override
    public void onGetExamStudentFailure() {
    }
}
