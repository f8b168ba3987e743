/*
 * Shows an exam's subject analysis. onCreate reads the exam id and mode from the intent, adds an
 * advantage/disadvantage fragment and a subject-trend fragment to their containers, then has a
 * presenter load the analysis. The presenter calls back with showSubjectAnalysisData, which hands
 * the same result to both fragments, or with showError. The fragments are found by tag, so the tag
 * strings and container ids here must stay in step.
 */
package com.allalix.exam.subjectAnalysis;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allalix.exam.R;
import com.allalix.exam.subjectAnalysis.fragment.ExamAdvDisadvAnalysisFragment;
import com.allalix.exam.subjectAnalysis.fragment.ExamSubjectTrendFragment;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

public class ExamSubjectAnalysisActivity extends BaseActivity implements ExamSubjectAnalysisContract.ExamSubjectAnalysisView {
    public final static String KEY_EXAM_ID = "key_exam_id";
    public final static String KEY_EXAM_MODE = "key_exam_mode";
    public final static String KEY_EXAM_BROSE_IDS_XKDB = "KEY_EXAM_BROSE_IDS_XKDB";
    public final static String EXAM_TYPE = "examType";

    private FragmentManager fragmentManager;
    private ExamSubjectAnalysisContract.ExamSubjectAnalysisBasePresenter presenter;
    private String examId;
    private ExamMode examMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_subject_analysis);
        examId = getIntent().getStringExtra(KEY_EXAM_ID);
        // The cast throws if the extra holds another type; a missing extra gives null, which is
        // passed to the presenter as is.
        examMode = (ExamMode) getIntent().getSerializableExtra(KEY_EXAM_MODE);


        // initFragments must run first: it assigns fragmentManager, which the fragment getters use
        // once data arrives from the request started by loadAnalysis.
        initFragments();
        loadAnalysis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showError(YxHttpResult yxHttpResult) {
        // Only code 1 shows a toast; any other error code is ignored here.
        if (yxHttpResult.getCode() == 1) {
            ToastUtils.showToast(ExamSubjectAnalysisActivity.this, "暂无考试");
        }
    }

    @Override
    public void showSubjectAnalysisData(ExamPaperAnalysis examPaperAnalysis) {
        // Both fragments get the same analysis object.
        showAdvDisadvAnalysis(examPaperAnalysis);
        showSubjectTrend(examPaperAnalysis);
    }

    private void showAdvDisadvAnalysis(ExamPaperAnalysis examPaperAnalysis) {
        getAdvDisadvFragment().setData(examPaperAnalysis);
    }

    private void showSubjectTrend(ExamPaperAnalysis examPaperAnalysis) {
        getSubjectTrendFragment().setData(examPaperAnalysis);
    }

    private ExamAdvDisadvAnalysisFragment getAdvDisadvFragment() {
        // The tag must match the one used in initFragments. If no fragment has that tag, a new one
        // is added under it and returned at once, so setData is called on it before the commit has
        // run.
        ExamAdvDisadvAnalysisFragment fragment = (ExamAdvDisadvAnalysisFragment) fragmentManager.findFragmentByTag("ExamAdvDisadvAnalysisFragment");
        if (null == fragment) {
            fragment = ExamAdvDisadvAnalysisFragment.getInstance(examId, false);
            fragmentManager.beginTransaction().add(R.id.adv_dis_analysis_ll, fragment, "ExamAdvDisadvAnalysisFragment").commit();
        }
        return fragment;
    }

    private ExamSubjectTrendFragment getSubjectTrendFragment() {
        ExamSubjectTrendFragment fragment = (ExamSubjectTrendFragment) fragmentManager.findFragmentByTag("ExamSubjectTrendFragment");
        if (null == fragment) {
            fragment = ExamSubjectTrendFragment.getInstance();
            fragmentManager.beginTransaction().add(R.id.tend_subject_ll, fragment, "ExamSubjectTrendFragment").commit();
        }
        return fragment;
    }


    private void loadAnalysis() {
        // The presenter is kept in a field, and this activity is passed as its view.
        presenter = new ExamSubjectAnalysisPresenter(this);
        presenter.loadAnalysis(examId, examMode);
    }

    /**
     * 初始化各个Fragment
     */
    private void initFragments() {
        // The tag checks keep fragments from being added twice when the manager has already
        // restored them after the activity is re-created.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == fragmentManager.findFragmentByTag("ExamAdvDisadvAnalysisFragment")) {
            ExamAdvDisadvAnalysisFragment advDisadvFragment = ExamAdvDisadvAnalysisFragment.getInstance(examId, false);
            fragmentTransaction.add(R.id.adv_dis_analysis_ll, advDisadvFragment, "ExamAdvDisadvAnalysisFragment");
        }
        if (null == fragmentManager.findFragmentByTag("ExamSubjectTrendFragment")) {
            ExamSubjectTrendFragment examSubjectTrendListFragment = ExamSubjectTrendFragment.getInstance();
            fragmentTransaction.add(R.id.tend_subject_ll, examSubjectTrendListFragment, "ExamSubjectTrendFragment");
        }
        // Both additions go into one transaction, so they are committed together.
        fragmentTransaction.commit();
    }
}
