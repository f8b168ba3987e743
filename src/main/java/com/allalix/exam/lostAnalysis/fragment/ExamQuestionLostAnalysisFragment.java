/*
 * Shows a paper's questions in three groups (scored, lost and raisable), each in its own
 * QuestionLostScoreView, along with the values from getCanRaiseScore and getCanRaiseRank.
 * getInstance packs the subject, exam id, paper id and sample flag into arguments, which onCreate
 * reads back. onCreateView inflates the layout once and wires the click handlers. A caller then
 * passes an ExamPaperQuestionLostAnalysis to setData, which sorts the questions by analysis tag
 * into three lists kept on the fragment and binds each list to its view, hiding empty groups and
 * their dividers. The entrance row opens ExamQuestionLostScoreActivity for the same exam and
 * paper.
 */
package com.allalix.exam.lostAnalysis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.enums.QuestionLostScoreType;
import com.allalix.exam.lostAnalysis.activity.ExamQuestionLostScoreActivity;
import com.allalix.exam.lostAnalysis.view.QuestionLostScoreView;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionLostAnalysisFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "ExamQuestionLostAnalysisFragment";
    private View rootView;
    private String subject, examId, paperId;
    private boolean isSample;
    private QuestionLostScoreView lostScoreView, getScoreView, raiseScoreView;
    private TextView subjectRaiseTv, totalRaiseTv;
    private RelativeLayout entranceLayout;
    /**
     * Filled by splitQuestions and read by the bind methods; all three stay null until setData
     * receives a non-empty question list.
     */
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> getScoreQuestions,
            lostScoreQuestions, canRaiseQuestions;

    public ExamQuestionLostAnalysisFragment() {
    }

    private void initViews() {
        getScoreView = rootView.findViewById(R.id.get_score_view);
        lostScoreView = rootView.findViewById(R.id.lost_score_view);
        raiseScoreView = rootView.findViewById(R.id.raise_score_view);
        subjectRaiseTv = rootView.findViewById(R.id.subject_raise_tv);
        totalRaiseTv = rootView.findViewById(R.id.total_raise_tv);
        entranceLayout = rootView.findViewById(R.id.question_lost_score_entrance_rl);
        // Only paper id, exam id and the sample flag go to the activity, and subject is not
        // passed. The extra keys carry a "key_" prefix, unlike this fragment's own argument keys.
        entranceLayout.setOnClickListener(v -> {
            UmengEvent.onEvent(getActivity(), "exam_cjbg_sffx_Bztsfgc");
            Intent intent = new Intent(getActivity(), ExamQuestionLostScoreActivity.class);
            intent.putExtra("key_paper_id", paperId);
            intent.putExtra("key_exam_id", examId);
            intent.putExtra("key_is_sample", isSample);
            startActivity(intent);
        });

        rootView.findViewById(R.id.tip_iv).setOnClickListener(v -> {
            showTipDialog(R.string.lost_analysis_tip_02,
                    getResources().getString(R.string.lost_analysis_title_02));
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the view is recreated, so
        // initViews and its listeners run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_question_lost_analysis_fragment, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set, as getInstance does; a fragment built with the bare
        // constructor has null arguments and fails here. The keys must match those written in
        // getInstance.
        Bundle bundle = getArguments();
        subject = bundle.getString("subject");
        examId = bundle.getString("examId");
        paperId = bundle.getString("paperId");
        isSample = bundle.getBoolean("isSample");
    }

    /**
     * Use this instead of the constructor: values stored as arguments are restored when the system
     * recreates the fragment, and onCreate reads them back.
     */
    public static ExamQuestionLostAnalysisFragment getInstance(String subject,
                                                               String examId,
                                                               String paperId,
                                                               boolean isSample) {
        ExamQuestionLostAnalysisFragment examQuestionLostAnalysisFragment
                = new ExamQuestionLostAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        bundle.putString("examId", examId);
        bundle.putString("paperId", paperId);
        bundle.putBoolean("isSample", isSample);

        examQuestionLostAnalysisFragment.setArguments(bundle);
        return examQuestionLostAnalysisFragment;
    }

    /**
     * first_divider depends only on the scored group. second_divider is hidden when either the
     * lost group or the raise group is empty. Views hidden here are shown again once their group
     * has questions.
     */
    private void bindSections() {
        // Order matters for second_divider: bindLostScoreSection may show it, and bindRaiseSection
        // then hides it again if no question can be raised.
        bindGetScoreSection();
        bindLostScoreSection();
        bindRaiseSection();
    }

    private void bindRaiseSection() {
        if (canRaiseQuestions == null || canRaiseQuestions.size() == 0) {
            raiseScoreView.setVisibility(View.GONE);
            rootView.findViewById(R.id.second_divider).setVisibility(View.GONE);
        } else {
            raiseScoreView.setVisibility(View.VISIBLE);
            raiseScoreView.setQuestionList(canRaiseQuestions);
            raiseScoreView.setTypeTitle(R.string.question_lost_type_3);
            raiseScoreView.setInstruction(R.string.question_lost_instruction_3);
        }
    }


    private void bindLostScoreSection() {
        if (lostScoreQuestions == null || lostScoreQuestions.size() == 0) {
            lostScoreView.setVisibility(View.GONE);
            rootView.findViewById(R.id.second_divider).setVisibility(View.GONE);
        } else {
            lostScoreView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.second_divider).setVisibility(View.VISIBLE);
            lostScoreView.setQuestionList(lostScoreQuestions);
            lostScoreView.setTypeTitle(R.string.question_lost_type_2);
            lostScoreView.setInstruction(R.string.question_lost_instruction_2);
        }
    }

    private void bindGetScoreSection() {
        if (getScoreQuestions == null || getScoreQuestions.size() == 0) {
            getScoreView.setVisibility(View.GONE);
            rootView.findViewById(R.id.first_divider).setVisibility(View.GONE);
        } else {
            getScoreView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.first_divider).setVisibility(View.VISIBLE);
            getScoreView.setQuestionList(getScoreQuestions);
            getScoreView.setTypeTitle(R.string.question_lost_type_1);
            getScoreView.setInstruction(R.string.question_lost_instruction_1);
        }
    }

    /**
     * Must be called after onCreateView and while the fragment is attached, because it writes to
     * views found in initViews and reads resources. A null analysis leaves the screen unchanged.
     */
    public void setData(ExamPaperQuestionLostAnalysis analysis) {
        if (analysis == null) {
            return;
        }
        // A null or empty question list makes splitQuestions return early, so lists from an
        // earlier call are bound again; if none were ever filled, every section is hidden.
        splitQuestions(analysis.getQuestions());
        bindSections();

        // The text is built from the subject, a resource label, a colon, the score formatted by
        // CommonUtils.formatNumber and a unit suffix; the rank line uses getCanRaiseRank without
        // formatting.
        subjectRaiseTv.setText(subject + getResources().getString(R.string.question_lost_subject_raise) + ":"
                + CommonUtils.formatNumber(analysis.getCanRaiseScore()) + "分");
        totalRaiseTv.setText(getResources().getString(R.string.question_lost_total_raise) + ":"
                + analysis.getCanRaiseRank() + "位");
    }

    private void splitQuestions(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> data) {
        if (data == null || data.size() <= 0) {
            return;
        }

        // Fresh lists on each call, so questions from a previous analysis do not carry over into
        // the new groups.
        getScoreQuestions = new ArrayList<>();
        lostScoreQuestions = new ArrayList<>();
        canRaiseQuestions = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = data.get(i);
            classifyQuestion(question);
        }
    }

    /**
     * 题目分类
     */
    private void classifyQuestion(ExamPaperQuestionLostAnalysis.ExamPaperQuestion question) {
        if (question == null) {
            return;
        }

        // A tag that getEnum cannot map gives null and the question is dropped; a type not named
        // in the switch below is dropped too.
        QuestionLostScoreType type = QuestionLostScoreType.getEnum(
                question.getQuestionAnalysisTag());
        if (type == null) {
            return;
        }
        switch (type) {
            case CAN_RAISE:
                canRaiseQuestions.add(question);
                break;
            case LOST_SCORE:
                lostScoreQuestions.add(question);
                break;
            case GET_SCORE:
                getScoreQuestions.add(question);
                break;
        }
    }

    /**
     * The message comes from a string resource and the title from an already resolved string; the
     * single positive button is given no listener.
     */
    private void showTipDialog(@StringRes int messageResId, String title) {
        DialogUtil.createBuilder(getContext(), messageResId, title)
                .setPositiveButton(R.string.i_know, null)
                .create()
                .show();
    }

}
