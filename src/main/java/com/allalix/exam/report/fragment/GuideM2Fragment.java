/*
 * Shows a score-report guide page: a greeting line above a vertical list of advice rows, whose
 * text comes from string resources chosen by the student's GradeRankClass. newInstance packs the
 * creation arguments, and onCreate reads them back. onCreateView binds the views, clears old rows
 * and calls initData. initData sets the greeting, adds the grade guide row and asks an M2Presenter
 * to load data for the exam. The M2View callbacks onGetM2D1 and onGetM2D2 then append best-subject
 * and question rows through addGuideView, in the order the callbacks are called.
 */
package com.allalix.exam.report.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.exam.ClientCompat;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.report.contract.M2Presenter;
import com.allalix.exam.report.contract.ScoreReportContract;
import com.allalix.exam.util.ExamUtils;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D2;

import java.util.List;

public class GuideM2Fragment extends BaseFragment implements ScoreReportContract.M2View {

    public static final String TAG = "GuideM2Fragment";
    @BindView(R.id.studentTv)
    TextView mStudentTv;
    @BindView(R.id.guideLy)
    LinearLayout mGuideLy;
    Unbinder unbinder;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree.
     */
    private View rootView;
    private ExamOverView examOverView;
    private GradeRankClass gradeRankClass;
    private String examId;
    M2Presenter presenter;

    private void initPresenter() {
        // The presenter is created only when the host activity implements
        // ScoreReportContract.View. Otherwise nothing is loaded, and only the greeting and grade
        // guide rows appear.
        if (getActivity() instanceof ScoreReportContract.View) {
            presenter = new M2Presenter(this);
            presenter.loadByRankClass(examOverView.getExamId(), gradeRankClass);
        }
    }

    private void initData() {
        initPresenter();
        String greeting;
        if (HfsApp.getInstance().isStudentClient()) {
            String userName;
            // The alternate name is used only when the feature is enabled and a name is stored.
            // getGradeGuide applies the same rule.
            if (HfsCommonPref.isAlternateNameEnabled() && HfsCommonPref.hasAlternateName()) {
                userName = ExamPref.getAlternateStudentName();
            } else {
                userName = ExamPref.getStudentName();
            }
            // Only the first character of the name precedes the greeting suffix. An empty or null
            // name leaves the suffix alone.
            greeting = (TextUtils.isEmpty(userName) ? "" : userName.substring(0, 1)) + "同学，你好！";
        } else {
            greeting = "尊敬的家长，您好！";
        }
        mStudentTv.setText(greeting);
        addGuideView(getGradeGuide(gradeRankClass), 0);
    }

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static GuideM2Fragment newInstance(String examId, ExamOverView examOverView, GradeRankClass gradeRankClass) {

        GuideM2Fragment fragment = new GuideM2Fragment();
        Bundle args = new Bundle();
        args.putString("exam_id", examId);
        args.putSerializable("examOverView", examOverView);
        args.putSerializable("gradeRankClass", gradeRankClass);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds one inflated row to mGuideLy. Empty or null content adds nothing, so callers can pass
     * an empty hint or advice to skip the row.
     */
    void addGuideView(String content, int color) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_score_report_guide, mGuideLy, false);
        TextView guideTv = view.findViewById(R.id.guideTv);
        // A color of 0 keeps the text color set in the row layout.
        if (color != 0) {
            guideTv.setTextColor(color);
        }
        guideTv.setText(ExamUtils.highlightBraces(content, getResources().getColor(R.color.r25), false));
        mGuideLy.addView(view);
    }

    /**
     * MEDIUM and NOT_GOOD share one hint. BAD has its own. GOOD, EXCELLENT and anything else give
     * an empty string, so onGetM2D2 adds no hint row for them.
     */
    String getRankHint(GradeRankClass rankClass) {
        String rankHint = "";
        switch (rankClass) {
            case BAD:
                rankHint = getString(ClientCompat.String.rankHintBad());
                break;
            case MEDIUM:
            case NOT_GOOD:
                rankHint = getString(ClientCompat.String.rankHintMediumOrNotGood());
                break;
            case GOOD:
            case EXCELLENT:
            default:
                break;
        }
        return rankHint;
    }

    /**
     * A rank outside the five listed cases leaves stringRes at 0.
     */
    String getGradeGuide(GradeRankClass rankClass) {
        String userName;
        if (HfsCommonPref.isAlternateNameEnabled() && HfsCommonPref.hasAlternateName()) {
            userName = ExamPref.getAlternateStudentName();
        } else {
            userName = ExamPref.getStudentName();
        }
        int stringRes = 0;
        switch (rankClass) {
            case EXCELLENT:
                stringRes = ClientCompat.String.gradeGuideExcellent();
                break;
            case GOOD:
                stringRes = ClientCompat.String.gradeGuideGood();
                break;
            case MEDIUM:
                stringRes = ClientCompat.String.gradeGuideMedium();
                break;
            case NOT_GOOD:
                stringRes = ClientCompat.String.gradeGuideNotGood();
                break;
            case BAD:
                stringRes = ClientCompat.String.gradeGuideBad();
                break;
        }
        // The student client uses the resource text as is, while other clients get the student's
        // name substituted into it as a format argument.
        if (HfsApp.getInstance().isStudentClient()) {
            return getString(stringRes);
        }
        return getString(stringRes, userName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examOverView = (ExamOverView) getArguments().getSerializable("examOverView");
        gradeRankClass = (GradeRankClass) getArguments().getSerializable("gradeRankClass");
        examId = getArguments().getString("exam_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if ( rootView == null ) {
            // On a recreated view this step is skipped and the kept tree is rebound.
            rootView = inflater.inflate(R.layout.layout_guide_m2, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // A reused rootView still holds the rows from the last pass, so clearing them here stops
        // the rows from being added twice.
        mGuideLy.removeAllViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mStudentTv and mGuideLy, so nothing may touch them after this point.
        unbinder.unbind();
    }

    @Override
    public void onGetM2D1(GuideM2D1 data) {
        // With no best subject, one c12-colored row is added. Otherwise two rows are added: the
        // best-subject text in the default color, then the advice in c12.
        if (TextUtils.isEmpty(data.getBestSubject())) {
            addGuideView(getString(ClientCompat.String.noBestSubjectGuide()), ContextCompat.getColor(context(), R.color.c12));
        } else {
            String bestSubject = buildBestSubjectText(data);
            String str = getString(ClientCompat.String.bestSubjectAdvice());
            addGuideView(bestSubject, 0);
            addGuideView(str, ContextCompat.getColor(context(), R.color.c12));
        }

    }

    /**
     * The unexpected-loss sentence is appended only for a positive loss. For example, a loss of
     * 2.5 on an exam with two papers adds the formatted 2.5 plus the multi-paper hint. With one
     * paper the hint is empty. A loss of 0 leaves just the base guide text.
     */
    String buildBestSubjectText(GuideM2D1 data) {
        float unexpectLost = data.getBestSubjectUnexpectLostScore();
        StringBuilder bestSubjectContent = new StringBuilder();
        bestSubjectContent.append(getString(ClientCompat.String.bestSubjectGuide()));
        if (unexpectLost > 0) {
            String paperType = "";
            if (examOverView.getPapers().size() > 1) {
                paperType = getString(ClientCompat.String.multiPaperHint());
            }
            bestSubjectContent.append(String.format(getString(ClientCompat.String.unexpectLostFormat()), CommonUtils.formatFloat(unexpectLost),
                    paperType));
        }
        return bestSubjectContent.toString();

    }

    /**
     * Only MEDIUM, NOT_GOOD and BAD produce advice. GOOD and EXCELLENT return an empty string,
     * which addGuideView skips.
     */
    String getRankAdvice(GradeRankClass rank) {
        String advice = "";
        switch (rank) {
            case MEDIUM:
                advice = getString(ClientCompat.String.rankAdviceMedium());
                break;
            case NOT_GOOD:
                advice = getString(ClientCompat.String.rankAdviceNotGood());
                break;
            case BAD:
                advice = getString(ClientCompat.String.rankAdviceBad());
                break;
        }
        return advice;
    }

    /**
     * The result joins the hint, the summary and the advice in that order. For GOOD or EXCELLENT
     * the hint and advice stay empty, leaving the summary alone.
     */
    String buildQuestionAdvice(GuideM2D2 m2D2, GradeRankClass rank) {
        StringBuilder advice = new StringBuilder();
        String questionsHint = "";
        String questionsAdvice = "";
        switch (rank) {
            case MEDIUM:
                questionsHint = getString(ClientCompat.String.questionsHintMedium());
                questionsAdvice = getString(ClientCompat.String.questionsAdviceMedium());
                break;
            case NOT_GOOD:
                questionsHint = getString(ClientCompat.String.questionsHintNotGood());
                questionsAdvice = getString(ClientCompat.String.questionsAdviceNotGood());
                break;
            case BAD:
                questionsHint = getString(ClientCompat.String.questionsHintBad());
                questionsAdvice = getString(ClientCompat.String.questionsAdviceBad());
                break;
        }
        String summary = buildQuestionSummary(m2D2);
        return advice.append(questionsHint).append(summary).append(questionsAdvice).toString();
    }

    /**
     * Requires a non-empty question list, because get(0) is called unconditionally. onGetM2D2
     * checks this before calling. The first question reports its same-group average and its own
     * score.
     */
    String buildQuestionSummary(GuideM2D2 m2D2) {
        String subjectName = m2D2.getSubject();
        List<GuideM2D2.Question> subjectQuestions = m2D2.getQuestions();
        GuideM2D2.Question firstQuestion = subjectQuestions.get(0);
        String firstQuestionName = firstQuestion.getName();
        float firstAvg = firstQuestion.getSameGroupAvg();
        float firstScore = firstQuestion.getScore();
        String secondQuestionSummary = "";
        if (subjectQuestions.size() >= 2) {
            GuideM2D2.Question secondQuestion = subjectQuestions.get(1);
            String secondQuestionName = secondQuestion.getName();
            float secondAvg = secondQuestion.getSameGroupAvg();
            // The second question reports the gap between its score and its same-group average.
            // For example, a score of 6 against an average of 8.5 gives -2.5.
            float secondUnexpect = secondQuestion.getScore() - secondAvg;
            secondQuestionSummary = getString(ClientCompat.String.secondQuestionSummary(), secondQuestionName, CommonUtils.formatFloat(secondUnexpect));
        }
        String summary = getString(ClientCompat.String.questionSummary(), subjectName, firstQuestionName, CommonUtils.formatFloat(firstAvg),
                CommonUtils.formatFloat(firstScore), secondQuestionSummary);
        return summary;
    }

    @Override
    public void onGetM2D2(GuideM2D2 m2D2) {
        // An empty subject or question list falls back to a single c12-colored row of rank advice.
        if (TextUtils.isEmpty(m2D2.getSubject()) || ListUtils.isEmpty(m2D2.getQuestions())) {
            addGuideView(getRankAdvice(gradeRankClass), ContextCompat.getColor(context(), R.color.c12));
        } else {
            String advice = buildQuestionAdvice(m2D2, gradeRankClass);
            addGuideView(advice, 0);
            addGuideView(getRankHint(gradeRankClass), ContextCompat.getColor(context(), R.color.c12));
        }

    }
}
