/*
 * Shows whole-exam rank analysis as one pager page, with a same-group panel and a score-trend
 * panel as child fragments in two frames. onCreate reads the arguments and picks a sample or
 * regular presenter. onCreateView binds the views and calls initFragments, which creates each
 * child once and asks the presenter for its data. Results come back through the
 * RankAnalysisContract.View callbacks, which look the child up again by tag and hand it the data.
 * The presenter, exam id and school config must be set in onCreate before the view exists, since
 * creating a child uses all three.
 */
package com.allalix.exam.rankAnalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.rankAnalysis.contract.RankAnalysisContract;
import com.allalix.exam.rankAnalysis.contract.RankAnalysisPresenter;
import com.allalix.exam.sample.presenter.RankAnalysisSamplePresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import java.util.List;

public class RankAnalysisAllFragment extends BaseFragment implements RankAnalysisContract.View {

    private String examId;
    private SchoolConfig schoolConfig;
    private RankAnalysisContract.Presenter presenter;
    private boolean isSample;
    private ExamMode examMode = ExamMode.OHTER;
    Unbinder unbinder;
    @BindView(R.id.scoreGroupFl)
    FrameLayout mScoreGroupFl;
    @BindView(R.id.scoreTrendsFl)
    FrameLayout mScoreTrendsFl;

    private FragmentManager fragmentManager;

    private View view;

    /**
     * Must run after ButterKnife.bind, because the getters below use fragmentManager and the ids
     * of the bound frames.
     */
    private void initFragments() {
        fragmentManager = getChildFragmentManager();
        getScoreGroupFragment();
        getScoreTrendsFragment();
    }

    /**
     * The values are stored in the argument Bundle, so a fragment rebuilt by the framework gets
     * the same exam id, sample flag and mode.
     */
    public static RankAnalysisAllFragment newInstance(String examId, boolean isSample, ExamMode examMode) {
        RankAnalysisAllFragment rankAnalysisAllFragment = new RankAnalysisAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putBoolean("isSample", isSample);
        bundle.putSerializable("examMode", examMode);
        rankAnalysisAllFragment.setArguments(bundle);
        return rankAnalysisAllFragment;
    }

    /**
     * The child is created and its load triggered only when no child with this tag exists.
     * Repeated calls from the result callback therefore return the existing fragment without
     * reloading.
     */
    public SameGroupFragment getScoreGroupFragment() {
        SameGroupFragment sameGroupFragment;
        sameGroupFragment = (SameGroupFragment) fragmentManager.findFragmentByTag("SameGroupFragment");
        if (sameGroupFragment == null) {
            int gradingType = 0;
            // Example: THREE_THREE or THREE_ONE_TWO gives grading type 1, while WEN_LI, OHTER or
            // null gives 0.
            if (examMode == ExamMode.THREE_THREE || examMode == ExamMode.THREE_ONE_TWO){
                gradingType = 1;
            }
            sameGroupFragment = SameGroupFragment.newInstance(isSample, examMode, gradingType, examId, true);
            fragmentManager.beginTransaction().add(mScoreGroupFl.getId(), sameGroupFragment, "SameGroupFragment").commitAllowingStateLoss();
            // Runs the add at once so a later findFragmentByTag sees the child. Otherwise a result
            // delivered before the transaction ran would create a second child and send a second
            // request.
            fragmentManager.executePendingTransactions();
            // The load starts only after the child is in place, because its result is handed to
            // that child.
            presenter.loadSameGroupAnalysis(examId, schoolConfig.isScoreStage(examId));
        }
        return sameGroupFragment;
    }

    public ScoreTrendsFragment getScoreTrendsFragment() {
        ScoreTrendsFragment scoreTrendsFragment;
        scoreTrendsFragment = (ScoreTrendsFragment) fragmentManager.findFragmentByTag("ScoreTrendsFragment");
        if (scoreTrendsFragment == null) {
            scoreTrendsFragment = ScoreTrendsFragment.newInstance(examId, isSample, true);
            fragmentManager.beginTransaction().add(mScoreTrendsFl.getId(), scoreTrendsFragment, "ScoreTrendsFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            presenter.loadScoreTrends(examId);
        }
        return scoreTrendsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        isSample = getArguments().getBoolean("isSample", false);
        // Overwrites the OHTER default with whatever was passed to newInstance, including null.
        examMode = (ExamMode) getArguments().getSerializable("examMode");
        schoolConfig = ExamPref.getSchoolConfig();
        if (isSample) {
            presenter = new RankAnalysisSamplePresenter(this);
        } else {
            presenter = new RankAnalysisPresenter(this, examMode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a returning page reuses it. Its child
        // fragments, still held by the child manager, are then found by tag instead of being added
        // and loaded again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rank_analysis, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        initFragments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound frames. The cached view itself is kept for reuse.
        unbinder.unbind();
    }

    @Override
    public void onGetSameGroupAnalysis(SameGroupAnalysis analysis) {
        getScoreGroupFragment().setGroupBean(analysis);
    }

    @Override
    public void onGetScoreTrends(List<ScoreTrend> beatRateGrades) {
        getScoreTrendsFragment().setBeatTrends(beatRateGrades);
    }
}
