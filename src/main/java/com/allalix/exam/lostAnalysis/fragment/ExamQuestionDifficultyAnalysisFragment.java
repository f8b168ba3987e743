/*
 * Splits a paper's questions into five difficulty groups and, for each group, shows a summary view
 * plus the names of questions where marks were lost. setData drives the flow. distributeQuestions
 * rebuilds the five lists, and updateAllSections binds each list to its DifficultyItemView. When
 * some question in a group lacks full marks, buildLostText produces the colored name list for that
 * group. The whole lost-points block is then shown or hidden from the complete question list.
 * bindViews must have run in onCreateView before setData, and scoreEnabled, read there from the
 * school configuration, is passed to every group view.
 */
package com.allalix.exam.lostAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.enums.QuestionDifficulty;
import com.allalix.exam.lostAnalysis.view.DifficultyItemView;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionDifficultyAnalysisFragment extends BaseFragment {
    /**
     * The parent fragment uses this both when adding this child and when looking it up again.
     */
    public static final String FRAGMENT_TAG = "ExamQuestionDifficultyAnalysisFragment";

    /**
     * The arguments onCreate reads: whether the sample exam is shown, and the exam.
     */
    public static ExamQuestionDifficultyAnalysisFragment getInstance(boolean isSample, String examId) {
        ExamQuestionDifficultyAnalysisFragment fragment = new ExamQuestionDifficultyAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSample", isSample);
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Rebuilt on each setData by distributeQuestions. These lists are null until the first call,
     * and the update methods treat null like an empty group.
     */
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> easyQuestions;
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> lessEasyQuestions;
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> middleQuestions;
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> lessHardQuestions;
    private List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> hardQuestions;
    private View rootView;
    private boolean isSample;
    private String examId;
    private DifficultyItemView easyView;
    private DifficultyItemView lessEasyView;
    private DifficultyItemView middleView;
    private DifficultyItemView lessHardView;
    private DifficultyItemView hardView;
    private TextView easyTipTv;
    private TextView lessEasyTipTv;
    private TextView middleTipTv;
    private TextView lessHardTipTv;
    private TextView hardTipTv;
    private TextView easyTv;
    private TextView lessEasyTv;
    private TextView middleTv;
    private TextView lessHardTv;
    private TextView hardTv;
    /**
     * Read in onCreateView; scoreEnabled holds what the config's isScore returns for this exam id,
     * and each DifficultyItemView receives it when bound.
     */
    private SchoolConfig schoolConfig;
    private boolean scoreEnabled;

    /**
     * Looks up the five group views and their tip and name-list labels once. It also wires the tip
     * icon to a dialog and reveals the sample badge for the sample exam.
     */
    private void bindViews() {
        easyView = rootView.findViewById(R.id.easy_view);
        lessEasyView = rootView.findViewById(R.id.less_easy_view);
        middleView = rootView.findViewById(R.id.middle_view);
        lessHardView = rootView.findViewById(R.id.less_hard_view);
        hardView = rootView.findViewById(R.id.hard_view);

        easyTipTv = rootView.findViewById(R.id.tv_easy_tip);
        lessEasyTipTv = rootView.findViewById(R.id.tv_less_easy_tip);
        middleTipTv = rootView.findViewById(R.id.tv_middle_tip);
        lessHardTipTv = rootView.findViewById(R.id.tv_less_hard_tip);
        hardTipTv = rootView.findViewById(R.id.tv_hard_tip);
        easyTv = rootView.findViewById(R.id.easy_tv);
        lessEasyTv = rootView.findViewById(R.id.less_easy_tv);
        middleTv = rootView.findViewById(R.id.middle_tv);
        lessHardTv = rootView.findViewById(R.id.less_hard_tv);
        hardTv = rootView.findViewById(R.id.hard_tv);
    rootView.findViewById(R.id.difficulty_tip_iv).setOnClickListener(view -> showTipDialog(R.string
            .lost_analysis_tip_01,getResources().getString(R.string.lost_analysis_title_01)));

        // The sample flag is fixed per instance and the tree is inflated once, so the badge is
        // only ever made visible here.
        if(isSample){
            rootView.findViewById(R.id.sample_tab_iv).setVisibility(View.VISIBLE);
            }
    }
    /**
     * Builds a dialog from a message resource and a title, with a single acknowledge button that
     * has no click listener.
     */
    private void showTipDialog(@StringRes int resId, String title) {
        DialogUtil.createDialogBuilder(getContext(), resId, title).setButton(R.string.i_know, null).create().show();
    }

    /**
     * 简单题
     */
    private void updateEasySection() {

        // The group view is bound first in every case, so it reflects the current list even when
        // the labels below are hidden. For example, questions A scored 3 of 3 and B scored 1 of 3
        // are not all full marks, so both labels show and the list reads "B".
        easyView.bindData(easyQuestions, "简单题", scoreEnabled);
        if (easyQuestions == null || easyQuestions.size() == 0) {
            easyTipTv.setVisibility(View.GONE);
            easyTv.setVisibility(View.GONE);
        } else if (isAllFullScore(easyQuestions)) {
            easyTipTv.setVisibility(View.GONE);
            easyTv.setVisibility(View.GONE);
        } else {
            easyTipTv.setVisibility(View.VISIBLE);
            easyTv.setVisibility(View.VISIBLE);
            easyTv.setText(buildLostText(easyQuestions, ""));
        }

    }

    /**
     * 较易题
     */
    private void updateLessEasySection() {
        // Same steps as updateEasySection, applied to the lessEasy list and its views.
        lessEasyView.bindData(lessEasyQuestions, "较易题", scoreEnabled);
        if (lessEasyQuestions == null || lessEasyQuestions.size() == 0) {
            lessEasyTipTv.setVisibility(View.GONE);
            lessEasyTv.setVisibility(View.GONE);
        } else if (isAllFullScore(lessEasyQuestions)) {
            lessEasyTipTv.setVisibility(View.GONE);
            lessEasyTv.setVisibility(View.GONE);
        } else {
            lessEasyTipTv.setVisibility(View.VISIBLE);
            lessEasyTv.setVisibility(View.VISIBLE);
            lessEasyTv.setText(buildLostText(lessEasyQuestions, ""));
        }

    }

    /**
     * 中等题
     */
    private void updateMiddleSection() {

        // Same steps as updateEasySection, applied to the middle list and its views.
        middleView.bindData(middleQuestions, "中等题", scoreEnabled);
        if (middleQuestions == null || middleQuestions.size() == 0) {
            middleTipTv.setVisibility(View.GONE);
            middleTv.setVisibility(View.GONE);
        } else if (isAllFullScore(middleQuestions)) {
            middleTipTv.setVisibility(View.GONE);
            middleTv.setVisibility(View.GONE);
        } else {
            middleTipTv.setVisibility(View.VISIBLE);
            middleTv.setVisibility(View.VISIBLE);
            middleTv.setText(buildLostText(middleQuestions, ""));
        }

    }

    /**
     * 较难题
     */
    private void updateLessHardSection() {
        // Same steps as updateEasySection, applied to the lessHard list and its views.
        lessHardView.bindData(lessHardQuestions, "较难题", scoreEnabled);
        if (lessHardQuestions == null || lessHardQuestions.size() == 0) {
            lessHardTipTv.setVisibility(View.GONE);
            lessHardTv.setVisibility(View.GONE);
        } else if (isAllFullScore(lessHardQuestions)) {
            lessHardTipTv.setVisibility(View.GONE);
            lessHardTv.setVisibility(View.GONE);
        } else {
            lessHardTipTv.setVisibility(View.VISIBLE);
            lessHardTv.setVisibility(View.VISIBLE);
            lessHardTv.setText(buildLostText(lessHardQuestions, ""));
        }

    }

    /**
     * 难题
     */
    private void updateHardSection() {

        // Same steps as updateEasySection, applied to the hard list and its views.
        hardView.bindData(hardQuestions, "难题", scoreEnabled);
        if (hardQuestions == null || hardQuestions.size() == 0) {
            hardTipTv.setVisibility(View.GONE);
            hardTv.setVisibility(View.GONE);
        } else if (isAllFullScore(hardQuestions)) {
            hardTipTv.setVisibility(View.GONE);
            hardTv.setVisibility(View.GONE);
        } else {
            hardTipTv.setVisibility(View.VISIBLE);
            hardTv.setVisibility(View.VISIBLE);
            hardTv.setText(buildLostText(hardQuestions, ""));
        }

    }

    /**
     * Returns true for a null or empty list; otherwise it stops at the first question whose score
     * differs from its manfen. For example, scores 4 of 4 and 2 of 4 give false at the second
     * item.
     */
    private boolean isAllFullScore(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> easyQuestions) {
        boolean isAllFullScore = true;
        if (easyQuestions != null && easyQuestions.size() != 0) {
            for (int i = 0; i < easyQuestions.size(); i++) {
                ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = easyQuestions.get(i);
                if (question.getScore() != question.getManfen()) {
                    isAllFullScore = false;
                    break;
                }
            }
        }
        return isAllFullScore;
    }

    /**
     * Order does not matter, since each update touches only its own list and views.
     */
    private void updateAllSections() {
        updateEasySection();
        updateLessEasySection();
        updateMiddleSection();
        updateLessHardSection();
        updateHardSection();
    }

    /**
     * 获得失分题
     */
    public List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> getLosePaperQuestions(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> examPaperQuestions) {
        // Keeps, in input order, every question whose score differs from manfen, including
        // negative scores. The argument must be non-null, which buildLostText checks before
        // calling.
        List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> losePaperQuestions = new ArrayList<>();
        for (ExamPaperQuestionLostAnalysis.ExamPaperQuestion examPaperQuestion : examPaperQuestions) {
            if (examPaperQuestion.getScore() != examPaperQuestion.getManfen()) {
                losePaperQuestions.add(examPaperQuestion);
            }
        }
        return losePaperQuestions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Keys must match those written by getInstance.
        isSample = bundle.getBoolean("isSample");
        examId = bundle.getString("examId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_question_difficulty_analysis, container, false);
            bindViews();
        }
        // Re-read on each view creation, even when the inflated tree is reused, so the next
        // setData passes the current config value to the group views.
        schoolConfig = ExamPref.getSchoolConfig();
        scoreEnabled = schoolConfig.isScore(examId);
        return rootView;
    }

    public void setData(ExamPaperQuestionLostAnalysis examPaperQuestionLostAnalysis) {
        // A null analysis is ignored and leaves the previous display unchanged.
        if(examPaperQuestionLostAnalysis!=null){
            distributeQuestions(examPaperQuestionLostAnalysis.getQuestions());
            updateAllSections();
            // This hides the whole lost-points block when every question has full marks. It also
            // hides it when the list is null or empty. Otherwise the block is shown.
            if (isAllFullScore(examPaperQuestionLostAnalysis.getQuestions())){
                rootView.findViewById(R.id.ll_content_lose).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.ll_content_lose).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds one group's name list on top of prefix; every caller passes an empty prefix, so the
     * list starts bare.
     */
    private SpannableStringBuilder buildLostText(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> questions, String prefix) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(prefix);
        if (questions == null || questions.size() == 0) {
            return stringBuilder;
        }
        List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> losePaperQuestions = getLosePaperQuestions(questions);

        for (int i = 0; i < losePaperQuestions.size(); i++) {
            ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = losePaperQuestions.get(i);
            // A negative score counts as lost in getLosePaperQuestions but is left out of the
            // text.
            if (question.getScore() < 0f) {
                continue;
            }
            String questionName = question.getName();
            SpannableString spannableString = new SpannableString(questionName);
            // Zero-score names get the r25 color and partly scored names get y19. For example, 0
            // of 5 gets r25 and 2 of 5 gets y19, while 5 of 5 was already filtered out.
            if (question.getScore() == 0f) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r25)), 0, questionName
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.y19)), 0, questionName.length
                        (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Names are joined with a full-width comma, with none after the last shown name. For
            // example, questions 1 and 3 give "1，3".
            if (stringBuilder.length() > prefix.length()) {
                stringBuilder.append("，");
            }
            stringBuilder.append(spannableString);
        }
        return stringBuilder;
    }

    /**
     * 将questions按难度分类
     */
    private void distributeQuestions(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> questions) {

        // All five lists are replaced before the empty check, so a null or empty input clears
        // every group instead of keeping old data.
        easyQuestions = new ArrayList<>();
        lessEasyQuestions = new ArrayList<>();
        middleQuestions = new ArrayList<>();
        lessHardQuestions = new ArrayList<>();
        hardQuestions = new ArrayList<>();
        if (questions == null || questions.size() <= 0) {
            return;
        }

        for (int i = 0; i < questions.size(); i++) {
            ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = questions.get(i);
            classifyQuestion(question);
        }

    }

    /**
     * 分类一道题的难度
     */
    private void classifyQuestion(ExamPaperQuestionLostAnalysis.ExamPaperQuestion question) {
        // Null questions and difficulties that getEnum cannot map are dropped. They appear in no
        // group, yet setData still counts them in its full-score check over the whole list.
        if (question == null) {
            return;
        }
        QuestionDifficulty difficulty = QuestionDifficulty.getEnum(question.getDifficulty());
        if (difficulty == null) {
            return;
        }
        switch (difficulty) {
            case EASY:
                easyQuestions.add(question);
                break;
            case LESS_EASY:
                lessEasyQuestions.add(question);
                break;
            case MIDDLE:
                middleQuestions.add(question);
                break;
            case LESS_HARD:
                lessHardQuestions.add(question);
                break;
            case HARD:
                hardQuestions.add(question);
                break;
            // Any other enum value is skipped, like an unmapped difficulty.
            default:
        }
    }
}
