/*
 * Lists exercise subjects for the first exam that ExamManager returns. It first fills an
 * ExerciseAdapter from cached purchased-subject and practice-record data, then re-fetches exercise
 * status and purchased subjects through ExerciseService on every resume. Until the guide is marked
 * as shown, an overlay covers the list. Tapping its first image marks the guide shown and either
 * starts a practice for the first purchased subject or opens its intro screen, depending on the
 * subject's end time and its tries left.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.data.manager.ExamManager;
import com.allalix.haofenshu.data.manager.PractiseManager;
import com.allalix.haofenshu.data.manager.SubjectManager;
import com.allalix.haofenshu.mine.activity.PractiseIntroActivity;
import com.allalix.haofenshu.mine.entity.PractiseListHttpRst;
import com.allalix.haofenshu.raise.adapter.ExerciseAdapter;
import com.allalix.haofenshu.raise.entity.PurchasedSubjectListInfo;
import com.allalix.haofenshu.raise.service.ExerciseService;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.util.MemberUtils;
import com.allalix.haofenshu.util.ScoreUtils;
import com.allalix.haofenshu.view.TitleView;

import java.util.List;

public class ExerciseListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ExerciseListActivity";
    private TitleView titleView;
    private ExamInfo currentExam;
    private RecyclerView exerciseListView;
    private ImageView guideImageOne;
    private ImageView guideImageTwo;

    List<PractiseListHttpRst.PractiseRecord> practiseRecords;
    private List<PurchasedSubjectListInfo.PurchasedSubject> purchasedSubjects;
    private TextView hintText;
    private RelativeLayout guideLayout;
    private ExerciseService exerciseService = new ExerciseService();
    ExerciseAdapter exerciseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);
        List<ExamInfo> exams = ExamManager.getInstance().getExams(true);
        // A null or empty list leaves currentExam null, and the adapter receives it as is.
        if (exams == null || exams.size() == 0) {
            currentExam = null;
        } else {
            currentExam = exams.get(0);
        }
        // initViews must follow the exam choice because the adapter is built with currentExam.
        initViews();
    }

    private void initViews() {
        initTitle();
        guideLayout = (RelativeLayout) findViewById(R.id.guide_view_content_rl);
        // The shown flag is persisted; once it is set the overlay is hidden and the guide image
        // fields stay null.
        if (MemberUtils.isExerciseGuideShown()) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideImageOne = (ImageView) findViewById(R.id.iv_01);
            guideImageTwo = (ImageView) findViewById(R.id.iv_02);
            // Setting even a null listener makes the overlay clickable in Android, so it takes
            // touches instead of passing them to the list underneath.
            guideLayout.setOnClickListener(null);
            guideImageOne.setOnClickListener(this);
        }

        exerciseListView = (RecyclerView) findViewById(R.id.activity_exercise_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        exerciseListView.setLayoutManager(layoutManager);
        exerciseAdapter = new ExerciseAdapter(this, currentExam);
        exerciseListView.setAdapter(exerciseAdapter);
        // The cached data gives the adapter content at once; the refresh in onResume then fetches
        // fresh data.
        loadData();
    }

    private void loadData() {
        purchasedSubjects = SubjectManager.getInstance().getPurchasedSubjects();
        practiseRecords = PractiseManager.getInstance().getPractiseRecords(1);
        exerciseAdapter.setPurchasedSubjects(purchasedSubjects);
        exerciseAdapter.setPractiseRecords(practiseRecords);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        loadExerciseStatus();
        //已购科目
        loadPurchasedSubjects();
    }

    /**
     * 已购科目
     */
    private void loadPurchasedSubjects() {
        // The continuation holds this activity. This fetch starts right after the status fetch
        // without waiting for it, so this code does not fix which one finishes first.
        exerciseService.fetchPurchasedSubjects().a(new PurchasedSubjectsContinuation(this), bolts.i.b_3);
    }

    private void loadExerciseStatus() {
        exerciseService.fetchExerciseStatus().a(new ExerciseStatusContinuation(this), bolts.i.b_3);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setButton(R.drawable.nav_button_back1_bg, new ExerciseListBackListener(this));
        titleView.setButton(R.drawable.help_red_icon, new HelpClickListener(this));
        titleView.setStyle(3);
        titleView.setTitle(R.string.raise_score_exercise_self);
    }

    private void showProgress(boolean show) {
        findViewById(R.id.activity_exercise_list_progress_rl).setVisibility(show ? View.VISIBLE
                : View.GONE);
    }

    private void showNoNetwork(boolean show) {
        findViewById(R.id.activity_exercise_list_no_network_rl).setVisibility(show ? View.VISIBLE
                : View.GONE);
    }

    private void showNoExamDialog() {
        ScoreUtils.showDialog(this, "温馨提示", getString(R.string.raise_score_exercise_no_exam_message));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_01:
                MemberUtils.setExerciseGuideShown(true);
                List<PurchasedSubjectListInfo.PurchasedSubject> subjects = SubjectManager.getInstance().getPurchasedSubjects();
                if (subjects != null && subjects.size() != 0) {
                    PurchasedSubjectListInfo.PurchasedSubject subject = subjects.get(0);
                    // An end time at or before the current time in milliseconds starts a practice
                    // only when exactly one special try is left. For example, end 1000, now 2000
                    // and one try left starts a practice; with zero tries left the intro screen
                    // opens instead. A later end time always starts a practice.
                    if (subject.getEnd() <= System.currentTimeMillis()) {          //有效期小于当前时间
                        if (subject.getSpecTryLeft() == 1) {
                            startPractise(subject);
                        } else {
                            Intent intent = new Intent(ExerciseListActivity.this,
                                    PractiseIntroActivity.class);
                            intent.putExtra("extra_subject",
                                    subject.getSubject());
                            startActivity(intent);
                        }
                    } else {
                        startPractise(subject);
                    }
                }
                // The overlay is hidden even when no subject is purchased, so that tap only
                // dismisses it.
                guideLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void startPractise(
            PurchasedSubjectListInfo.PurchasedSubject subject) {
        // The progress dialog appears before the request starts, and nothing in this method hides
        // it.
        showProgressDialog("");
        // The continuation receives both the activity and the subject the practice was created
        // for.
        new ExerciseService().createPractise(subject.getSubject()).a(
                new StartPractiseContinuation(this, subject), bolts.i.b_3);
    }
}
