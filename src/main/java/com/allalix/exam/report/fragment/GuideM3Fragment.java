/*
 * Shows a guided exam analysis for users without full access: the user picks one
 * NotMemberAnalysisSelection, the pick is saved through M3Presenter, and analysis paragraphs are
 * then requested in an order set by that pick. onCreateView binds the views and creates the
 * presenter, which loads any saved pick and answers through onGetMeSelection or onNoSelection. A
 * saved or newly confirmed pick goes through onOptionChosen, which requests the content for the
 * step held in contentCount. The presenter returns content through onGetM3D1 to onGetM3D4, whose
 * text builders read selectedOption and whose results addContentItem appends, stopping at three.
 * refreshVisibility hides the purchase prompts, and for buyers and members also the guide itself.
 */
package com.allalix.exam.report.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ClientCompat;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.exam.report.ScoreReportActivity;
import com.allalix.exam.report.contract.M3Presenter;
import com.allalix.exam.report.contract.ScoreReportContract;
import com.allalix.exam.util.ExamUtils;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import com.allalix.yxrequest.v3.enums.QuestionType;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D3;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D4;
import com.allalix.yxrequest.v3.exam.entity.GuideQuestion;
import com.allalix.yxrequest.v3.exam.entity.M3Choice;

import java.util.ArrayList;
import java.util.List;

public class GuideM3Fragment extends BaseFragment implements ScoreReportContract.M3View {

    /**
     * Bundle key for the optional serialized ExamOverView; newInstance writes it only when an
     * overview is given, and onCreate reads it back.
     */
    public static final String EXAM_OVER_VIEW = "overView";

    public static final String TAG = "GuideM3Fragment";

    @BindView(R.id.m3OptionLy)
    LinearLayout mM3OptionLy;

    @BindView(R.id.m3ContentLy)
    LinearLayout mM3ContentLy;

    /**
     * Number of content paragraphs shown so far, capped at 3 by addContentItem; onOptionChosen
     * also passes it to getM3 as the 0-based step, so 0 requests the first entry of the chosen
     * option's array.
     */
    private int contentCount = 0;

    @BindView(R.id.moreTv)
    TextView mMoreTv;

    @BindView(R.id.rlJieSuo)
    RelativeLayout rlJieSuo;

    @BindView(R.id.tvNotice)
    View tvNotice;

    @BindView(R.id.tvLookReport)
    View tvLookReport;

    private String examId;

    private ExamOverView overView;

    private static final NotMemberAnalysisSelection BEST_SUBJECT_OPTION = NotMemberAnalysisSelection.BEST_SUBJECT_EXCELLENT_LEVEL;

    private static final NotMemberAnalysisSelection WORST_SUBJECT_OPTION = NotMemberAnalysisSelection.WROST_SUBJECT_BAD_LEVEL;
    private static final NotMemberAnalysisSelection BEST_POINT_OPTION = NotMemberAnalysisSelection.BEST_SIBJECT_SHINING_POINT;
    private static final NotMemberAnalysisSelection WORST_POINT_OPTION = NotMemberAnalysisSelection.WROST_SUBJECT_BAD_POINT;

    // Content requested at each step, depending on the option the user picked first
    private final NotMemberAnalysisSelection[] bestLevelOptions = new NotMemberAnalysisSelection[]{
            BEST_SUBJECT_OPTION,
            BEST_POINT_OPTION,
            WORST_POINT_OPTION
    };

    /**
     * Example: after choosing WROST_SUBJECT_BAD_LEVEL, step 0 requests the worst-subject level
     * content, step 1 the best-subject shining point and step 2 the worst-subject bad point.
     */
    private final NotMemberAnalysisSelection[] worstLevelOptions = new NotMemberAnalysisSelection[]{
            WORST_SUBJECT_OPTION,
            BEST_POINT_OPTION,
            WORST_POINT_OPTION
    };

    private final NotMemberAnalysisSelection[] bestPointOptions = new NotMemberAnalysisSelection[]{
            BEST_POINT_OPTION,
            BEST_SUBJECT_OPTION,
            WORST_POINT_OPTION
    };
    private final NotMemberAnalysisSelection[] worstPointOptions = new NotMemberAnalysisSelection[]{
            WORST_POINT_OPTION,
            WORST_SUBJECT_OPTION,
            BEST_POINT_OPTION
    };

    // 1-based positions in promptStringIds for each step
    private final int[] bestLevelTextIds = {1, 2, 7};
    /**
     * Example: getM3T(WROST_SUBJECT_BAD_LEVEL, 2) reads worstLevelTextIds[1] = 4, then
     * promptStringIds[3], which is worstFollowPrompt.
     */
    private final int[] worstLevelTextIds = {3, 4, 7};
    private final int[] bestPointTextIds = {5, 2, 7};
    private final int[] worstPointTextIds = {6, 3, 7};

    /**
     * The positions in the four text-id arrays above count into this array from 1, so reordering
     * these entries changes which prompt every step shows.
     */
    private final int[] promptStringIds = {
            ClientCompat.String.bestLevelPrompt(),
            ClientCompat.String.bestFollowPrompt(),
            ClientCompat.String.worstLevelPrompt(),
            ClientCompat.String.worstFollowPrompt(),
            ClientCompat.String.bestPointPrompt(),
            ClientCompat.String.worstPointPrompt(),
            ClientCompat.String.finalPrompt(),
    };

    /**
     * Created only in initPresenter and only when the host activity implements
     * ScoreReportContract.View; getM3 and the option click handler call it without a null check,
     * so they need such a host.
     */
    private M3Presenter presenter;

    /**
     * Set by onOptionChosen; each text builder compares it with its own option and prepends the
     * "chosen" sentence only to the paragraph that matches the user's pick.
     */
    private NotMemberAnalysisSelection selectedOption;

    /**
     * Both purchase views open the VIP purchase flow; the report button routes through ARouter
     * with request code 1000, so the result comes back to the host activity.
     */
    private void bindClickListeners() {
        rlJieSuo.setOnClickListener(v -> {
            OpenVipUtil.openVip((BaseActivity) getActivity(),
                    null,
                    true);
        });
        mMoreTv.setOnClickListener(v -> {
            OpenVipUtil.openVip((BaseActivity) getActivity(),
                    null,
                    true);
        });
        tvLookReport.setOnClickListener(v -> {
            // A null or empty examId makes the click do nothing; a missing overview sends an empty
            // exam name rather than blocking navigation.
            if (!TextUtils.isEmpty(examId)) {
                ARouter.getInstance().build("/app/ExclusiveSchoolReport")
                        .withString("examId", examId)
                        .withString("examName", overView == null ? "" : overView.getName())
                        .navigation(getActivity(), 1000);
            }
        });
    }


    /**
     * An overview whose visibility is 2 counts as not bought, and so does a missing overview.
     * Purchase prompts hide when bought, for members or when shielded, but the notice, options and
     * content hide only when bought or for members, so a shielded non-member still sees the guide
     * without prompts.
     */
    private void refreshVisibility() {
        boolean buySuccess = overView != null && overView.getVisible() != 2;
        if (buySuccess || ExamPref.isMember() || ShieldUtil.isShielded()) {
            rlJieSuo.setVisibility(View.GONE);
            mMoreTv.setVisibility(View.GONE);
        } else {
            mMoreTv.setVisibility(View.VISIBLE);
            rlJieSuo.setVisibility(View.VISIBLE);
        }

        if (buySuccess || ExamPref.isMember()) {
            tvNotice.setVisibility(View.GONE);
            mM3OptionLy.setVisibility(View.GONE);
            mM3ContentLy.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            mM3OptionLy.setVisibility(View.VISIBLE);
            mM3ContentLy.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Use this factory instead of the constructor: onCreate reads getArguments() without a null
     * check, and a null overview is simply left out of the bundle.
     */
    public static GuideM3Fragment newInstance(String examId, ExamOverView overView) {
        GuideM3Fragment fragment = new GuideM3Fragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        if (overView != null) {
            args.putSerializable(EXAM_OVER_VIEW, overView);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the event, then delegates the purchase to the host only when it is a
     * ScoreReportActivity; with any other host only the event is logged.
     */
    @OnClick(R.id.moreTv)
    void buyRankAnalysis() {
        UmengEvent.onEvent(getContext(), "exam_cjbg_ljgd_hqwzbg");
        if (getActivity() instanceof ScoreReportActivity) {
            ((ScoreReportActivity) getActivity()).buyRankAnalysis();
        }
    }


    /**
     * Loading the saved pick right after creation is what later calls onGetMeSelection or
     * onNoSelection, which fill the option list.
     */
    void initPresenter() {
        if (getActivity() instanceof ScoreReportContract.View) {
            presenter = new M3Presenter(this);
            presenter.loadMeSelection(examId);
        }
    }

    /**
     * level is a 0-based step from 0 to 2 into the chosen option's array; a larger value throws
     * ArrayIndexOutOfBoundsException. Example: choose BEST_SIBJECT_SHINING_POINT with level 1
     * requests BEST_SUBJECT_EXCELLENT_LEVEL. A choice outside the four cases passes a null option
     * to the presenter.
     */
    public void getM3(String examId, NotMemberAnalysisSelection choose, int level) {
        NotMemberAnalysisSelection option = null;
        switch (choose) {
            case BEST_SUBJECT_EXCELLENT_LEVEL:
                option = bestLevelOptions[level];
                break;
            case WROST_SUBJECT_BAD_LEVEL:
                option = worstLevelOptions[level];
                break;
            case BEST_SIBJECT_SHINING_POINT:
                option = bestPointOptions[level];
                break;
            case WROST_SUBJECT_BAD_POINT:
                option = worstPointOptions[level];
                break;
        }
        presenter.loadBySelection(examId, option);
    }

    /**
     * Unlike getM3, level here is 1-based from 1 to 3, and the result is a string resource id
     * found by two lookups. Example: BEST_SUBJECT_EXCELLENT_LEVEL with level 3 gives
     * bestLevelTextIds[2] = 7, then promptStringIds[6], finalPrompt. A choice outside the four
     * cases leaves 0 and indexes -1, which throws.
     */
    @StringRes
    public int getM3T(NotMemberAnalysisSelection choose, int level) {
        int textResId = 0;
        switch (choose) {
            case BEST_SUBJECT_EXCELLENT_LEVEL:
                textResId = bestLevelTextIds[level - 1];
                break;
            case WROST_SUBJECT_BAD_LEVEL:
                textResId = worstLevelTextIds[level - 1];
                break;
            case BEST_SIBJECT_SHINING_POINT:
                textResId = bestPointTextIds[level - 1];
                break;
            case WROST_SUBJECT_BAD_POINT:
                textResId = worstPointTextIds[level - 1];
                break;
        }
        return promptStringIds[textResId - 1];
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the purchase banner to the screen width less 14dp and keeps a 698:286 ratio with
        // integer division. Example: 1080px wide at 3x density gives 1080 - 42 = 1038 and height
        // 1038 * 286 / 698 = 425.
        if (getContext() != null && rlJieSuo != null) {
            ViewGroup.LayoutParams lp = rlJieSuo.getLayoutParams();
            lp.width = CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(14.0F);
            lp.height = lp.width * 286 / 698;
        }
        // Both calls need the views bound in onCreateView, which runs before onActivityCreated.
        refreshVisibility();
        bindClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        if (getArguments().getSerializable(EXAM_OVER_VIEW) != null)
            overView = (ExamOverView) getArguments().getSerializable(EXAM_OVER_VIEW);
    }

    /**
     * Kept across view recreation so the layout inflates only once; the content views already
     * added and contentCount stay with it.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_guide_m3, container, false);
        }
        // Rebinds on every call because onDestroyView unbinds and nulls the fields even though
        // rootView is reused; initPresenter also reruns, making a new presenter and reloading the
        // saved pick.
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbound twice, so each bind in
        // onCreateView must pair with exactly one unbind here.
        unbinder.unbind();
    }

    /**
     * The four presenter callbacks each turn one response into a paragraph: D1 best subject, D2
     * worst subject, D3 well-answered questions, D4 unexpectedly wrong questions.
     */
    @Override
    public void onGetM3D1(GuideM3D1 m3D1) {
        String text = buildBestSubjectText(m3D1);
        addContentItem(text);
    }

    @Override
    public void onGetM3D2(GuideM3D2 m3D2) {
        addContentItem(buildWorstSubjectText(m3D2));
    }

    @Override
    public void onGetM3D3(GuideM3D3 m3D3) {
        addContentItem(buildExcellentQuestionText(m3D3));
    }

    @Override
    public void onGetM3D4(GuideM3D4 m3D4) {
        addContentItem(buildUnexpectWrongText(m3D4));
    }

    /**
     * A pick already saved on the server is applied directly, with no click and no new save.
     */
    @Override
    public void onGetMeSelection(M3Choice choice) {
        onOptionChosen(choice.getChoice());
    }

    /**
     * Lists every NotMemberAnalysisSelection constant; with more than one shown, the click
     * handlers accept a pick.
     */
    @Override
    public void onNoSelection() {
        showOptions(NotMemberAnalysisSelection.values());
    }

    /**
     * Narrowing the list to the single chosen option also disables picking, because the click
     * handler acts only when more than one option is shown. Example: a first pick with
     * contentCount 0 requests entry 0 of that option's array, its own paragraph; with three
     * paragraphs shown nothing is requested.
     */
    final void onOptionChosen(NotMemberAnalysisSelection choose) {
        this.selectedOption = choose;
        showOptions(new NotMemberAnalysisSelection[]{choose});
        if (contentCount < 3) {
            getM3(examId, selectedOption, contentCount);
        }
    }

    /**
     * Clears the list first so repeated calls replace the options instead of adding to them; the
     * description shown depends on whether the app runs as the student client or the parent
     * client.
     */
    private void showOptions(final NotMemberAnalysisSelection[] options) {
        mM3OptionLy.removeAllViews();
        for (final NotMemberAnalysisSelection option : options) {
            View optionView = LayoutInflater.from(getContext()).inflate(R.layout.item_m3_option, mM3OptionLy, false);
            TextView optionTv = (TextView) optionView.findViewById(R.id.optionTv);
            optionTv.setText(option.getOption());
            TextView optionContentTv = (TextView) optionView.findViewById(R.id.optionContentTv);
            if (HfsApp.getInstance().isStudentClient()) {
                optionContentTv.setText(option.getStudent());
            } else {
                optionContentTv.setText(option.getParent());
            }
            optionView.setOnClickListener(v -> {
                // Only selectable while no option has been chosen yet
                if (options.length > 1) {
                    trackOptionClick(option);
                    showProgress();
                    // The progress indicator is dismissed in doFinally, so it also closes on error
                    // or disposal; only a true result applies the pick, and false or an error
                    // leave all options selectable for another try.
                    addDisposable(presenter.observeSelection(examId, option)
                            .doFinally(this::dismissProgress)
                            .subscribeWith(new YxSubscriber<Boolean>() {
                                @Override
                                public void onResult(Boolean success) {
                                    if (success) {
                                        onOptionChosen(option);
                                    }
                                }
                            }));
                }
            });
            mM3OptionLy.addView(optionView);
        }
    }

    /**
     * Sends one analytics event per known option; any other constant sends nothing.
     */
    void trackOptionClick(NotMemberAnalysisSelection option) {
        switch (option) {
            case BEST_SUBJECT_EXCELLENT_LEVEL:
                UmengEvent.onEvent(getContext(), "exam_cjbg_BAdyx");
                break;
            case WROST_SUBJECT_BAD_LEVEL:
                UmengEvent.onEvent(getContext(), "exam_cjbg_BBdyz");
                break;
            case BEST_SIBJECT_SHINING_POINT:
                UmengEvent.onEvent(getContext(), "exam_cjbg_BCyxdf");
                break;
            case WROST_SUBJECT_BAD_POINT:
                UmengEvent.onEvent(getContext(), "exam_cjbg_BDwtzn");
                break;
            default:
                break;
        }
    }

    /**
     * Results after the third paragraph are dropped; the counter rises before the view is added,
     * and the text goes through ExamUtils.highlightBraces with color r01 before display.
     */
    private void addContentItem(String text) {
        if (contentCount >= 3) {
            return;
        }
        contentCount += 1;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_m3_content, mM3ContentLy, false);
        TextView textView = (TextView) contentView.findViewById(R.id.contentTv);
        textView.setText(ExamUtils.highlightBraces(text, getResources().getColor(R.color.r01), false));
        mM3ContentLy.addView(contentView);
    }

    /**
     * Appends, in order: the chosen prefix when this was the user's pick, the intro, a rank
     * sentence only when a rank string was built, and the difference and contribution sentences
     * only when each is above zero. The rank format comes from the school's grade rank type for
     * this exam.
     */
    String buildBestSubjectText(GuideM3D1 m3D1) {
        String subject = m3D1.getBestSubject();
        int gradeRank = m3D1.getGradeRank();
        float difference = m3D1.getDifference();
        float contribution = m3D1.getContribution();

        String gradeRankString = "";
        StringBuilder sb = new StringBuilder();
        if (selectedOption == BEST_SUBJECT_OPTION) {
            sb.append(getString(ClientCompat.String.chosenBestSubject(), subject)).append(getString(ClientCompat.String.chosenSuffix()));
        }
        sb.append(getString(ClientCompat.String.bestSubjectIntro(), subject));
        int rankType = HfsCommonPref.getSchoolConfig().getRankType(examId, "config_type_grade");
        // Rank type 1 (the grade rank is not shown) and any unmatched type leave the rank string
        // empty, and the rank sentence is then left out.
        switch (rankType) {
            case 2:
                gradeRankString = getString(R.string.guide_rank_2, "" + gradeRank);
                break;
            case 3:
                // The defeat ratio is formatted by CommonUtils.formatNumber with a percent sign
                // added before it goes into the template.
                gradeRankString = getString(R.string.guide_rank_3, CommonUtils.formatNumber(m3D1.getGradeDefeatRatio()) + "%");
                break;
            case 4:
                gradeRankString = getString(R.string.guide_rank_level, m3D1.getGradeRankPart());
                break;

        }
        if (!TextUtils.isEmpty(gradeRankString)) {
            sb.append(getString(ClientCompat.String.bestSubjectRank(), gradeRankString));
        }
        if (difference > 0) {
            sb.append(getString(ClientCompat.String.bestSubjectDifference(), CommonUtils.formatNumber(difference)));
        }
        if (contribution > 0) {
            sb.append(getString(ClientCompat.String.bestSubjectContribution(), CommonUtils.formatNumber(contribution)));
        }
        return sb.toString();
    }

    /**
     * Unlike the best-subject text, rank type 1 here also yields the grade rank, and the rank,
     * contribution and advice sentences are always appended, the rank one even with an empty rank
     * string; only the difference sentence depends on a value above zero.
     */
    String buildWorstSubjectText(GuideM3D2 m3D2) {
        String subject = m3D2.getWorstSubject();
        int gradeRank = m3D2.getGradeRank();
        float difference = m3D2.getDifference();
        float contribution = m3D2.getContribution();

        String gradeRankString = "";
        int rankType = HfsCommonPref.getSchoolConfig().getRankType(examId, "config_type_grade");
        switch (rankType) {
            case 1:
                gradeRankString = getString(R.string.guide_rank_1, "" + gradeRank);
                break;
            case 2:
                gradeRankString = getString(R.string.guide_rank_2, "" + gradeRank);
                break;
            case 3:
                gradeRankString = getString(R.string.guide_rank_3, CommonUtils.formatNumber(m3D2.getGradeDefeatRatio()) + "%");
                break;
            case 4:
                gradeRankString = getString(R.string.guide_rank_level, m3D2.getGradeRankPart());
                break;

        }

        StringBuilder sb = new StringBuilder();
        if (selectedOption == WORST_SUBJECT_OPTION) {
            sb.append(getString(ClientCompat.String.chosenWorstSubject(), subject)).append(getString(ClientCompat.String.chosenSuffix()));
        }
        sb.append(getString(ClientCompat.String.worstSubjectIntro(), subject));
        sb.append(getString(ClientCompat.String.worstSubjectRank(), gradeRankString));
        if (difference > 0) {
            sb.append(getString(ClientCompat.String.worstSubjectDifference(), CommonUtils.formatNumber(difference)));
        }
        // The second argument is a fixed fragment for a negative contribution and an empty string
        // otherwise, so zero and positive values share one wording.
        sb.append(getString(ClientCompat.String.worstSubjectContribution(), CommonUtils.formatNumber(contribution), contribution < 0 ? "是负值，" : ""));
        sb.append(getString(ClientCompat.String.worstSubjectAdvice(), subject));
        return sb.toString();
    }

    /**
     * Questions of type OBJECTIVE fill one pair of lists and every other type the other; names and
     * differences are added together, so after joining with a full-width comma the nth difference
     * still matches the nth name. Knowledge names are collected from every question, duplicates
     * included.
     */
    String buildExcellentQuestionText(GuideM3D3 m3D3) {
        List<GuideQuestion> excellentQuestions = m3D3.getExcellentQuestions();
        List<String> objectiveQuestions = new ArrayList<>();
        List<String> objectiveQuestionsDifference = new ArrayList<>();
        List<String> subjectiveQuestions = new ArrayList<>();
        List<String> subjectiveQuestionsDifference = new ArrayList<>();

        List<String> knowledge = new ArrayList<>();
        for (GuideQuestion question : excellentQuestions) {
            if (question.getType() == QuestionType.OBJECTIVE) {
                objectiveQuestions.add(question.getName());
                objectiveQuestionsDifference.add(CommonUtils.formatNumber(question.getDifference()));
            } else {
                subjectiveQuestions.add(question.getName());
                subjectiveQuestionsDifference.add(CommonUtils.formatNumber(question.getDifference()));
            }
            for (GuideQuestion.KnowLedge k : question.getKnowledge()) {
                knowledge.add(k.getName());
            }
        }
        String subject = m3D3.getSubject();
        String objectiveString = CommonUtils.join(objectiveQuestions, '，');
        String oDifferenceString = CommonUtils.join(objectiveQuestionsDifference, '，');
        String subjectString = CommonUtils.join(subjectiveQuestions, '，');
        String sDifferenceString = CommonUtils.join(subjectiveQuestionsDifference, '，');
        String knowledgeString = CommonUtils.join(knowledge, '，');
        StringBuilder sb = new StringBuilder();
        if (selectedOption == BEST_POINT_OPTION) {
            sb.append(getString(ClientCompat.String.chosenBestSubject(), subject)).append(getString(ClientCompat.String.chosenSuffix()));
        }
        // Checking the name strings alone is enough, because each difference list is filled only
        // alongside its name list.
        if (TextUtils.isEmpty(objectiveString) && TextUtils.isEmpty(subjectString) && TextUtils.isEmpty(knowledgeString)) {
            sb.append(getString(ClientCompat.String.noExcellentQuestion()));
        } else {
            sb.append(getString(ClientCompat.String.excellentQuestionIntro()));
            if (!TextUtils.isEmpty(objectiveString)) {
                sb.append(getString(ClientCompat.String.excellentObjective(), objectiveString, oDifferenceString));
            }
            if (!TextUtils.isEmpty(subjectString)) {
                sb.append(getString(ClientCompat.String.excellentSubjective(), subjectString, sDifferenceString));
            }
            if (!TextUtils.isEmpty(knowledgeString)) {
                sb.append(getString(ClientCompat.String.excellentKnowledge(), knowledgeString));
            }
        }
        return sb.toString();
    }

    /**
     * Differences are summed first and the absolute value taken afterwards, so signs cancel.
     * Example: -2 and -1.5 give 3.5, while 2 and -3 give 1. An empty list gives the
     * noUnexpectWrong sentence.
     */
    String buildUnexpectWrongText(GuideM3D4 m3D4) {
        List<GuideQuestion> unexpectWrongQuestions = m3D4.getUnexpectWrongQuestions();
        List<String> questions = new ArrayList<>();
        float totalDifference = 0;
        for (GuideQuestion question : unexpectWrongQuestions) {
            totalDifference += question.getDifference();
            questions.add(question.getName());
        }
        totalDifference = Math.abs(totalDifference);

        String subject = m3D4.getSubject();
        String quesString = CommonUtils.join(questions, '，');
        StringBuilder sb = new StringBuilder();
        if (selectedOption == WORST_POINT_OPTION) {
            sb.append(getString(ClientCompat.String.chosenWorstSubject(), subject)).append(getString(ClientCompat.String.chosenSuffix()));
        }
        if (TextUtils.isEmpty(quesString)) {
            sb.append(getString(ClientCompat.String.noUnexpectWrong()));
        } else {
            sb.append(getString(ClientCompat.String.unexpectWrongIntro()));
            if (!TextUtils.isEmpty(quesString)) {
                sb.append(getString(ClientCompat.String.unexpectWrongQuestions(), quesString, CommonUtils.formatNumber(totalDifference)));
            }
        }
        return sb.toString();
    }

}
