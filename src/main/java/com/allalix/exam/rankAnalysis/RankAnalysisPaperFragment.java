/*
 * Shows rank analysis for a single paper as a pager page, with a same-group panel and a
 * score-trend panel as child fragments in two frames. onCreate reads the exam id, paper brief,
 * sample flag and mode from the arguments and picks a sample or regular presenter. onCreateView
 * binds the views and calls initFragments, which creates each child once and requests its data
 * scoped by the paper id. Results arrive through the RankAnalysisContract.View callbacks, which
 * find the child by tag and pass it the data.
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
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import java.util.List;

public class RankAnalysisPaperFragment extends BaseFragment implements RankAnalysisContract.View {

    private String examId;
    /**
     * Stays empty when no paper brief was passed, and that empty id is then sent with both
     * requests.
     */
    private String paperId = "";
    private PaperBrief paperBrief;
    private SchoolConfig schoolConfig;
    private boolean isSample;
    private ExamMode examMode;

    private RankAnalysisContract.Presenter presenter;
    Unbinder unbinder;
    @BindView(R.id.scoreGroupFl)
    FrameLayout mScoreGroupFl;
    @BindView(R.id.scoreTrendsFl)
    FrameLayout mScoreTrendsFl;

    private FragmentManager fragmentManager;

    private View view;

    /**
     * Must run after ButterKnife.bind, since it sets fragmentManager and the getters use the ids
     * of the bound frames.
     */
    private void initFragments() {
        fragmentManager = getChildFragmentManager();
        getScoreGroupFragment();
        getScoreTrendsFragment();
    }

    public static RankAnalysisPaperFragment newInstance(String examId, PaperBrief paperBrief, boolean isSample, ExamMode examMode) {
        RankAnalysisPaperFragment rankAnalysisPaperFragment = new RankAnalysisPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putSerializable("paperBrief", paperBrief);
        bundle.putBoolean("isSample", isSample);
        bundle.putSerializable("examMode", examMode);
        rankAnalysisPaperFragment.setArguments(bundle);
        return rankAnalysisPaperFragment;
    }

    public SameGroupFragment getScoreGroupFragment() {
        SameGroupFragment sameGroupFragment;
        sameGroupFragment = (SameGroupFragment) fragmentManager.findFragmentByTag("SameGroupFragment");
        if (sameGroupFragment == null) {
            // The paper's own grading type is used here, whereas the summary page derives it from
            // the exam mode. With no brief it stays 0.
            int gradingType = 0;
            if (this.paperBrief != null) {
                gradingType = this.paperBrief.getGradingType();
            }
            // The last argument is false here, while RankAnalysisAllFragment passes true for the
            // same child type.
            sameGroupFragment = SameGroupFragment.newInstance(isSample, examMode, gradingType, examId, false);
            fragmentManager.beginTransaction().add(mScoreGroupFl.getId(), sameGroupFragment, "SameGroupFragment").commitAllowingStateLoss();
            // Executes the add at once so findFragmentByTag sees this child when its result
            // arrives. Otherwise a second child and a second request could be created.
            fragmentManager.executePendingTransactions();
            // Requests same-group data scoped to this paper, once for each newly created child.
            presenter.loadSameGroupAnalysisByRange(examId, paperId, schoolConfig.isScoreStage(examId));
        }
        return sameGroupFragment;
    }

    public ScoreTrendsFragment getScoreTrendsFragment() {
        ScoreTrendsFragment scoreTrendsFragment;
        scoreTrendsFragment = (ScoreTrendsFragment) fragmentManager.findFragmentByTag("ScoreTrendsFragment");
        if (scoreTrendsFragment == null) {
            scoreTrendsFragment = ScoreTrendsFragment.newInstance(examId, isSample, false);
            fragmentManager.beginTransaction().add(mScoreTrendsFl.getId(), scoreTrendsFragment, "ScoreTrendsFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            // Trends for this paper come through loadSortedScoreTrends, not the exam-wide
            // loadScoreTrends.
            presenter.loadSortedScoreTrends(examId, paperId);
        }
        return scoreTrendsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        paperBrief = (PaperBrief) getArguments().getSerializable("paperBrief");
        if (paperBrief != null) {
            paperId = paperBrief.getPaperId();
        }
        isSample = getArguments().getBoolean("isSample", false);
        // Unlike the summary fragment, there is no OHTER fallback here; the value is exactly what
        // newInstance received.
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
        // The view is inflated only once and reused after the view is destroyed. Child fragments
        // kept by tag in the child manager are then found again instead of being re-added and
        // reloaded.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rank_analysis, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        initFragments();
        return view;
    }

    @Override
    public void onGetSameGroupAnalysis(SameGroupAnalysis bean) {
        getScoreGroupFragment().setGroupBean(bean);
    }

    @Override
    public void onGetScoreTrends(List<ScoreTrend> beatRateGrades) {
        getScoreTrendsFragment().setBeatTrends(beatRateGrades);
    }
}
