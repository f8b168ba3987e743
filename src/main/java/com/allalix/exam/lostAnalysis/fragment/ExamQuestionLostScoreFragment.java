/*
 * Lists per-question score data for one exam paper in a RecyclerView. getInstance stores the exam
 * id, paper id and sample flag as arguments, and onCreate reads them back. The first onCreateView
 * builds the list and starts loading. The sample flag picks between
 * ExamQuestionLostScoreSamplePresenter and ExamQuestionLostScorePresenter, both used through the
 * same contract. The presenter calls back showExamQuestionLostScore, which hands the list to the
 * adapter.
 */
package com.allalix.exam.lostAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.adapter.ExamQuestionLostScoreAdapter;
import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostScoreContract;
import com.allalix.exam.lostAnalysis.presenter.ExamQuestionLostScorePresenter;
import com.allalix.exam.sample.presenter.ExamQuestionLostScoreSamplePresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;

import java.util.List;

public class ExamQuestionLostScoreFragment extends BaseFragment implements ExamQuestionLostScoreContract.ExamQuestionLostScoreView {
    private View rootView;
    private RecyclerView recyclerView;
    private ExamQuestionLostScoreAdapter adapter;

    private String examId, paperId;
    private boolean isSample;
    private ExamQuestionLostScoreContract.ExamQuestionLostScoreBasePresenter presenter;


    public ExamQuestionLostScoreFragment() {
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExamQuestionLostScoreAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, view setup and the load run only while rootView is null, so recreating the
        // view reuses the list and does not request the data again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_question_lost_score, container, false);
            initViews();
            // initData follows initViews because a result delivered to showExamQuestionLostScore
            // needs the adapter to exist already.
            initData();
        }
        return rootView;
    }

    private void initData() {
        // The presenter is chosen once per fragment and kept in presenter; both kinds receive this
        // fragment as the view for their callbacks.
        if (isSample) {
            presenter = new ExamQuestionLostScoreSamplePresenter(this);
        } else {
            presenter = new ExamQuestionLostScorePresenter(this);
        }
        presenter.loadQuestionLostScore(examId, paperId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same keys that getInstance writes; the arguments must be present or this
        // fails.
        Bundle bundle = getArguments();
        examId = bundle.getString("examId");
        paperId = bundle.getString("paperId");
        isSample = bundle.getBoolean("isSample");
    }

    public static ExamQuestionLostScoreFragment getInstance(String examId, String paperId, boolean isSample) {
        ExamQuestionLostScoreFragment examQuestionLostScoreFragment = new ExamQuestionLostScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("paperId", paperId);
        bundle.putBoolean("isSample", isSample);

        examQuestionLostScoreFragment.setArguments(bundle);
        return examQuestionLostScoreFragment;
    }

    @Override
    public void showGetQuestionScoreError(YxHttpResult result) {

    }

    @Override
    public void showExamQuestionLostScore(List<ExamPaperQuestionScore> data) {
        adapter.setData(data);
    }

}
