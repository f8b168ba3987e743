/*
 * Hosts one subject's lost-points page. It reads the exam, paper, subject and sample flag from its
 * arguments, inflates a layout with three containers and fills them with child fragments for
 * difficulty, lost points and knowledge statistics. A presenter is then asked for the question
 * analysis and the knowledge statistics; it is the sample presenter when the flag is set. Results
 * come back through the view callbacks here. The analysis goes to the difficulty and lost-points
 * children, and the knowledge list goes to the statistics child. Children are found again by tag,
 * so the tags used when adding them must match the ones the getters search for.
 */
package com.allalix.exam.lostAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostAnalysisContract;
import com.allalix.exam.lostAnalysis.presenter.ExamQuestionLostAnalysisPresenter;
import com.allalix.exam.sample.presenter.ExamQuestionLostAnalysisSamplePresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

/**
 * 丢分分析
 */
public class ExamLostAnalysisSubjectFragment extends BaseFragment implements ExamQuestionLostAnalysisContract
        .ExamQuestionLostAnalysisView {

    /**
     * Inflated once and kept, so a later onCreateView returns the same tree without adding the
     * children again or reloading data.
     */
    private View rootView;
    private boolean isSample;
    private String examId;
    private String paperId;
    private String subject;
    /**
     * Set in initData to the sample or the live presenter; both report back to this fragment
     * through the view interface.
     */
    private ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisBasePresenter presenter;
    /**
     * Assigned in initFragments, so the getters below only work once onCreateView has run.
     */
    private FragmentManager childFragmentManager;

    /**
     * Returns the difficulty child found by its tag. A new one is added to its container only when
     * the manager holds none, and it gets the same sample flag and exam id that initFragments
     * uses.
     */
    private ExamQuestionDifficultyAnalysisFragment getDifficultyFragment() {
        ExamQuestionDifficultyAnalysisFragment fragment =
                (ExamQuestionDifficultyAnalysisFragment) childFragmentManager
                        .findFragmentByTag(ExamQuestionDifficultyAnalysisFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = ExamQuestionDifficultyAnalysisFragment.getInstance(isSample, examId);
            childFragmentManager.beginTransaction()
                    .add(R.id.question_difficulty_fragment_container_ll, fragment,
                            ExamQuestionDifficultyAnalysisFragment.FRAGMENT_TAG)
                    .commit();
        }

        return fragment;
    }

    /**
     * Same lookup-or-add as the difficulty getter, for the knowledge statistics child, which is
     * built from the subject alone.
     */
    private ExamQuestionKnowledgeStatFragment getKnowledgeStatFragment() {
        ExamQuestionKnowledgeStatFragment fragment =
                (ExamQuestionKnowledgeStatFragment) childFragmentManager.findFragmentByTag
                        (ExamQuestionKnowledgeStatFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = ExamQuestionKnowledgeStatFragment.getInstance(subject);
            childFragmentManager.beginTransaction()
                    .add(R.id.exam_question_knowledge_stat_fragment_container_ll, fragment,
                            ExamQuestionKnowledgeStatFragment.FRAGMENT_TAG)
                    .commit();
        }
        return fragment;
    }

    /**
     * This child is tagged with a literal string instead of a constant, so this string must stay
     * equal to the one in initFragments.
     */
    private ExamQuestionLostAnalysisFragment getLostAnalysisFragment() {
        ExamQuestionLostAnalysisFragment fragment =
                (ExamQuestionLostAnalysisFragment) childFragmentManager.findFragmentByTag(
                        "ExamQuestionLostAnalysisFragment");
        if (fragment == null) {
            fragment = ExamQuestionLostAnalysisFragment.getInstance(subject, examId, paperId, isSample);
            childFragmentManager.beginTransaction()
                    .add(R.id.question_lost_analysis_fragment_container_ll, fragment,
                            "ExamQuestionLostAnalysisFragment")
                    .commit();
        }

        return fragment;
    }

    /**
     * Packs the four values under the keys onCreate reads back; onCreate expects this arguments
     * Bundle to be present.
     */
    public static ExamLostAnalysisSubjectFragment getInstance(String examId, String paperId, String subject, boolean
            isSample) {
        ExamLostAnalysisSubjectFragment fragment = new ExamLostAnalysisSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("paperId", paperId);
        bundle.putBoolean("isSample", isSample);
        bundle.putString("subject", subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds all three children in one transaction, unless the manager already restored them. The tags used here are the ones the getters look
     * up later.
     */
    private void initFragments() {
        childFragmentManager = getChildFragmentManager();
        // Only the difficulty child's tag is checked; when it is found, the other two are taken as
        // present and nothing is added.
        if (childFragmentManager.findFragmentByTag(ExamQuestionDifficultyAnalysisFragment.FRAGMENT_TAG) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.question_difficulty_fragment_container_ll, ExamQuestionDifficultyAnalysisFragment
                .getInstance(isSample, examId), ExamQuestionDifficultyAnalysisFragment.FRAGMENT_TAG);

        fragmentTransaction.add(R.id.question_lost_analysis_fragment_container_ll,
                ExamQuestionLostAnalysisFragment.getInstance(subject, examId, paperId, isSample),
                "ExamQuestionLostAnalysisFragment");
        fragmentTransaction.add(R.id.exam_question_knowledge_stat_fragment_container_ll,
                ExamQuestionKnowledgeStatFragment.getInstance(subject), ExamQuestionKnowledgeStatFragment.FRAGMENT_TAG);

        fragmentTransaction.commit();
    }

    /**
     * Must run after initFragments so the children exist. It starts both loads, and the results
     * arrive later through showExamQuestionLostAnalysis, showExamQuestionKnowledgeStat or the
     * error callbacks.
     */
    private void initData() {
        if (isSample) {
            presenter = new ExamQuestionLostAnalysisSamplePresenter(this);
        } else {
            presenter = new ExamQuestionLostAnalysisPresenter(this);
        }
        presenter.loadQuestionLostAnalysis(examId, paperId);
        presenter.loadKnowledgeStats(examId, paperId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        examId = bundle.getString("examId");
        paperId = bundle.getString("paperId");
        isSample = bundle.getBoolean("isSample");
        subject = bundle.getString("subject");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_lost_analysis_subject, container, false);
            // Children are added before data is requested, so the callbacks usually find them by
            // tag.
            initFragments();
            initData();
        }
        return rootView;
    }

    @Override
    public void showProgress(boolean show) {
        // Looked up on every call; rootView must already exist.
        View progressLy = rootView.findViewById(R.id.progressLy);
        progressLy.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGetAnalysisError(YxHttpResult ex) {

    }

    @Override
    public void showExamQuestionLostAnalysis(ExamPaperQuestionLostAnalysis examPaperQuestionLostAnalysis) {
        // The same analysis object feeds both children, each fetched through its getter.
        getDifficultyFragment().setData(examPaperQuestionLostAnalysis);
        getLostAnalysisFragment().setData(examPaperQuestionLostAnalysis);
    }

    @Override
    public void showExamQuestionKnowledgeStat(List<ExamPaperKnowledgeState> knowledgeStatistics) {
        // A null list and an empty list both hide the statistics container; the child receives
        // data only when there is something to show.
        if (knowledgeStatistics == null || knowledgeStatistics.size() == 0) {
            rootView.findViewById(R.id.exam_question_knowledge_stat_fragment_container_ll).setVisibility(View.GONE);
        } else {
            getKnowledgeStatFragment().setData(knowledgeStatistics);
        }
    }

    @Override
    public void showGetKnowledgeStatError(YxHttpResult ex) {
        // A failed statistics request is handled like an empty result: the container is hidden and
        // the child is not touched.
        rootView.findViewById(R.id.exam_question_knowledge_stat_fragment_container_ll).setVisibility(View.GONE);
    }


}
