/*
 * Shows the subject-analysis sample as two child fragments, ExamAdvDisadvAnalysisFragment and
 * ExamSubjectTrendFragment, both fed by one ExamPaperAnalysis. On the first onCreateView it
 * inflates the layout, adds both children in one transaction under fixed tags and asks
 * ExamSubjectAnalysisSamplePresenter to load the analysis for the sample exam. When the presenter
 * calls showSubjectAnalysisData, each child is looked up by tag and given the same analysis
 * object. Errors reported through showError are ignored.
 */
package com.allalix.exam.sample.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.exam.R;
import com.allalix.exam.sample.ScoreReportSampleActivity;
import com.allalix.exam.sample.presenter.ExamSubjectAnalysisSamplePresenter;
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisContract;
import com.allalix.exam.subjectAnalysis.fragment.ExamAdvDisadvAnalysisFragment;
import com.allalix.exam.subjectAnalysis.fragment.ExamSubjectTrendFragment;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

public class SubjectAnalysisSampleFragment extends BaseFragment implements ExamSubjectAnalysisContract.ExamSubjectAnalysisView {
    private View rootView;
    /**
     * Set in addChildFragments. Both getters use it, so they depend on addChildFragments having
     * run first.
     */
    private FragmentManager childFragmentManager;
    private ExamSubjectAnalysisContract.ExamSubjectAnalysisBasePresenter presenter;
    /**
     * Mode passed to loadAnalysis, fixed at OHTER for the sample.
     */
    private ExamMode examMode = ExamMode.OHTER;


    @Override
    public void showSubjectAnalysisData(ExamPaperAnalysis paperAnalysis) {
        showAdvDisadvData(paperAnalysis);
        showTrendData(paperAnalysis);
    }

    @Override
    public void showError(YxHttpResult result) {
        //no-op
    }

    private void showAdvDisadvData(ExamPaperAnalysis paperAnalysis) {
        getAdvDisadvFragment().setData(paperAnalysis);
    }

    private void showTrendData(ExamPaperAnalysis paperAnalysis) {
        getSubjectTrendFragment().setData(paperAnalysis);
    }

    /**
     * Looks the child up by the same tag addChildFragments used. If none is found, it creates and
     * adds a new one, so callers never get null back.
     */
    private ExamAdvDisadvAnalysisFragment getAdvDisadvFragment() {
        ExamAdvDisadvAnalysisFragment advDisadvFragment =
                (ExamAdvDisadvAnalysisFragment) childFragmentManager.findFragmentByTag("ExamAdvDisadvAnalysisFragment");
        if (advDisadvFragment == null) {
            advDisadvFragment = ExamAdvDisadvAnalysisFragment.getInstance(null, true);
            childFragmentManager.beginTransaction().add(R.id.adv_dis_analysis_ll, advDisadvFragment,
                    "ExamAdvDisadvAnalysisFragment").commit();
        }
        return advDisadvFragment;

    }

    /**
     * Follows the same look-up-or-add rule as getAdvDisadvFragment, for the trend child in
     * R.id.tend_subject_ll.
     */
    private ExamSubjectTrendFragment getSubjectTrendFragment() {
        ExamSubjectTrendFragment subjectTrendFragment =
                (ExamSubjectTrendFragment) childFragmentManager.findFragmentByTag("ExamSubjectTrendFragment");
        if (subjectTrendFragment == null) {
            subjectTrendFragment = ExamSubjectTrendFragment.getInstance();
            childFragmentManager.beginTransaction().add(R.id.tend_subject_ll, subjectTrendFragment,
                    "ExamSubjectTrendFragment").commit();
        }
        return subjectTrendFragment;
    }

    /**
     * Adds both children in one transaction so they attach together. These tag strings must match
     * the ones in the getters, or the getters would add a second copy.
     */
    private void addChildFragments() {
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.add(R.id.adv_dis_analysis_ll, ExamAdvDisadvAnalysisFragment.getInstance(null, true),
                "ExamAdvDisadvAnalysisFragment");
        ft.add(R.id.tend_subject_ll, ExamSubjectTrendFragment.getInstance(), "ExamSubjectTrendFragment");
        ft.commit();
    }

    public static SubjectAnalysisSampleFragment getInstance() {
        SubjectAnalysisSampleFragment fragment = new SubjectAnalysisSampleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    private void initData() {
        presenter = new ExamSubjectAnalysisSamplePresenter(this);
        presenter.loadAnalysis(ScoreReportSampleActivity.SAMPLE_EXAM_ID, examMode);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance. Later calls return the kept view without adding children or
        // loading again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subject_analysis_sample, container, false);
            // Children are added before initData, so the getters find them by tag when the
            // analysis arrives instead of creating new ones.
            addChildFragments();
            initData();
        }
        return rootView;
    }
}
