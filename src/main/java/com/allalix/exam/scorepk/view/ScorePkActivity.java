/*
 * A student compares an exam's score with a classmate here. onCreate resolves the exam id, then
 * PKPresenter loads the exam brief, the PK switch and the class roster, which come back through
 * onGetExamBrief, getIsPk and onClassStudents. PkOtherPresenter starts a comparison for a chosen
 * classmate, and its outcome arrives through onComparationResult or onEmptyView. classStudents is
 * the shared roster that both the picker dialog and the compare-back path from PkMeFragment read,
 * so neither can start a comparison before the roster has arrived.
 */
package com.allalix.exam.scorepk.view;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.scorepk.presenter.PKPresenter;
import com.allalix.exam.scorepk.presenter.PkOtherPresenter;
import com.allalix.exam.scorepk.presenter.ScorePkContract;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.yxrequest.exam.entity.ClassStudent;
import com.allalix.yxrequest.exam.entity.ComparedRecord;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.entity.PkSwitch;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Score PK of an exam (extra "examId" or "extra_examId"): pick a classmate to compare scores with
 * (a new comparison is paid through ConsumeActivityApi in PkOtherPresenter), and below it who
 * compared with me (PkMeFragment).
 */
public class ScorePkActivity extends BaseActivity implements ScorePkContract.PKView, ScorePkContract.PkOtherView {

    /**
     * Used to find an existing PkMeFragment, so that a recreated activity does not add a second
     * one.
     */
    private static final String PK_ME_TAG = "PkMeFragment";

    private String examId;
    private final List<ClassStudent> classStudents = new ArrayList<>();
    private PKPresenter pkPresenter;
    private PkOtherPresenter pkOtherPresenter;
    private TextView leftView;
    private TextView resultView;
    private TextView switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_pk);
        // The examId extra wins; extra_examId is read only when the first one is null or empty.
        examId = getIntent().getStringExtra("examId");
        if (TextUtils.isEmpty(examId)) {
            examId = getIntent().getStringExtra("extra_examId");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("成绩PK");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        leftView = findViewById(R.id.tv_pk_left);
        resultView = findViewById(R.id.tv_pk_result);
        switchView = findViewById(R.id.tv_pk_switch);
        findViewById(R.id.btn_pk_choice).setOnClickListener(v -> choiceClassStudent());

        pkPresenter = new PKPresenter(this);
        pkOtherPresenter = new PkOtherPresenter(this, this);
        // The three loads are independent and may return in any order; until onClassStudents runs,
        // the picker reports that no classmate is available.
        pkPresenter.loadExamBrief(examId);
        pkPresenter.loadPkSwitch(examId);
        pkPresenter.loadClassStudents(examId);

        // After recreation the fragment manager restores PkMeFragment by itself, so it is added
        // only when absent. ExamPref.isMember() is read once, when the fragment is first created.
        // commitAllowingStateLoss lets the add go through even after state was saved.
        if (getSupportFragmentManager().findFragmentByTag(PK_ME_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_pk_me, PkMeFragment.getInstance(ExamPref.isMember(), examId), PK_ME_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Remaining free comparisons; -1 means unlimited (members).
     */
    public void setLeft(int left) {
        // Any negative count shows the unlimited text, not just -1.
        leftView.setText(left < 0 ? "会员可无限次PK" : "剩余免费PK次数：" + left);
    }

    /**
     * Lets the user pick the classmate to compare with.
     */
    public void choiceClassStudent() {
        // An empty roster, including one that has not loaded yet, gives a toast and no dialog.
        if (classStudents.isEmpty()) {
            toast("暂无可PK的同学");
            return;
        }
        String[] names = new String[classStudents.size()];
        for (int i = 0; i < names.length; i++) {
            ClassStudent student = classStudents.get(i);
            names[i] = student.getName() + (student.isAlreadyPk() ? "（已PK）" : "");
        }
        // The dialog rows follow roster order, so the tapped index picks the student straight from
        // classStudents.
        new AlertDialog.Builder(this)
                .setTitle("选择PK的同学")
                .setItems(names, (dialog, which) -> pkOtherPresenter.startComparison(examId, classStudents.get(which)))
                .show();
    }

    /**
     * From "who compared with me": compare back with that classmate.
     */
    public void toPkFragmentPkStudent(ComparedRecord.RecordBean bean) {
        // Matches the record to the roster by id. The first match starts the comparison; a
        // classmate missing from this exam's roster gets a toast instead.
        for (ClassStudent student : classStudents) {
            if (TextUtils.equals(student.getId(), bean.getId())) {
                pkOtherPresenter.startComparison(examId, student);
                return;
            }
        }
        toast("该同学不在本次考试的班级名单中");
    }

    @Override
    public void getIsPk(PkSwitch hasPk) {
        // The notice shows only for a non-null switch that is closed; a null switch hides it.
        switchView.setVisibility(hasPk != null && !hasPk.isOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClassStudents(List<ClassStudent> result) {
        // The roster is replaced rather than merged, and a null result leaves it empty.
        classStudents.clear();
        if (result != null) {
            classStudents.addAll(result);
        }
    }

    @Override
    public void onGetExamBrief(ExamBrief examBrief) {
        // A null brief keeps the plain title set in onCreate.
        if (examBrief != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(examBrief.getName() + " 成绩PK");
        }
    }

    @Override
    public void onComparationResult(Comparison targetResult, ClassStudent seletedStudent) {
        resultView.setVisibility(View.VISIBLE);
        resultView.setText("与" + seletedStudent.getName() + "的PK结果：" + targetResult.getResult());
    }

    @Override
    public void onEmptyView() {
        resultView.setVisibility(View.VISIBLE);
        resultView.setText("暂无PK结果");
    }
}
