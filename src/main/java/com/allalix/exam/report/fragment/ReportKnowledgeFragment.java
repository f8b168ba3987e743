/*
 * Builds the knowledge section of a score report from a serialized exam overview. It shows entry
 * cards that open analysis screens, one tab per paper, and the knowledge points of the selected
 * paper. Knowledge lists are fetched per paper through the presenter and cached in
 * paperKnowledgeMap by paper id. onGetPaperKnowledges fills the cache and redraws only when the
 * reply is for the tab still selected. The layout is inflated and the content built on the first
 * onCreateView only, while binding and the presenter are redone each time.
 */
package com.allalix.exam.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.lostAnalysis.activity.ExamLostAnalysisActivity;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.rankAnalysis.RankAnalysisActivity;
import com.allalix.exam.report.contract.KnowledgePresenter;
import com.allalix.exam.report.contract.ScoreReportContract;
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisActivity;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.exam.entity.PaperKnowledge;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.PaperOverView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportKnowledgeFragment extends BaseFragment implements ScoreReportContract.KnowledgeView {

    public static final String TAG = "report_knowledge";

    private List<PaperOverView> papers;
    private String examId;

    /**
     * Maps a paper id to its knowledge points. A key holding an empty list counts as no data and
     * is not fetched again.
     */
    private Map<String, List<PaperKnowledge>> paperKnowledgeMap = new HashMap<>();

    KnowledgePresenter presenter;
    private SchoolConfig schoolConfig;
    private ExamMode examMode = ExamMode.NORMAL;
    /**
     * 1 sets the isYlt extras and the presenter's setYlt flag; any other value counts as false.
     */
    private int yltFlag = 0;

    public static ReportKnowledgeFragment newInstance(ExamOverView examOverView) {
        ReportKnowledgeFragment fragment = new ReportKnowledgeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, examOverView);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.ll_knowledges)
    LinearLayout mLlKnowledges;
    @BindView(R.id.memberFuncLy)
    LinearLayout mMemberFuncLy;
    @BindView(R.id.goRaiseTv)
    TextView goRaiseTv;
    @BindView(R.id.knowledgeTitle)
    TextView knowledgeTitle;



    private static final String ARG_PARAM = "param1";

    public ReportKnowledgeFragment() {}

    /**
     * The icon, title and description arrays match by index: 0 opens RankAnalysisActivity, 1 opens
     * ExamSubjectAnalysisActivity, 2 opens ExamLostAnalysisActivity.
     */
    int[] cardIcons = {
            R.drawable.scores_img_pmfx,
            R.drawable.scores_img_xkfx,
            R.drawable.scores_img_sffx
    };

    String[] cardTitles = {
            "学情分析",
            "学科分析",
            "失分分析"
    };

    String[] cardDescriptions = {
            "多维度对比掌握发展水平，为学习进步定一个小目标",
            "透析学科优劣势，发现隐形偏科，做全面发展小能手",
            "精准定位学习漏洞逐个击破，找到成绩提升突破点"
    };

    /**
     * 1 when the overview reports a strong-base school, else 0; passed to each analysis screen.
     */
    private int examType = 0;

    /**
     * With no papers, nothing is built. The first card appears only when the school config marks
     * this exam as scored, the second only with more than one paper, and the third always; so a
     * scored exam with one paper gets two cards.
     */
    private void setupContent(){
        if(ListUtils.isEmpty(papers)){
            return;
        }
        if (schoolConfig.isScore(examId)){
            //学情分析
            addMemberCard(cardIcons[0], cardTitles[0], cardDescriptions[0], view -> {
                UmengEvent.onEvent(getContext(), "exam_cjbg_Bpmfx");
                Intent intent = new Intent(getContext(), RankAnalysisActivity.class);
                intent.putExtra("isYlt", yltFlag == 1);
                // Each target screen reads its own extra keys, so names such as "extra_examid",
                // "key_exam_id", "examType" and "exam_type" differ by screen and must match what
                // that screen reads.
                intent.putExtra("extra_examid", examId);
                intent.putExtra("examType", examType);
                startActivity(intent);
            });
        }
        if(papers.size() > 1){
            //学科分析
            addMemberCard(cardIcons[1], cardTitles[1], cardDescriptions[1], view -> {
                UmengEvent.onEvent(getContext(), "exam_cjbg_Bxkfx");
                Intent intent = new Intent(getContext(), ExamSubjectAnalysisActivity.class);
                intent.putExtra("key_exam_id", examId);
                intent.putExtra("key_exam_mode", examMode);
                intent.putExtra("isYlt", yltFlag == 1);
                intent.putExtra("examType", examType);
                startActivity(intent);
            });
        }
        //失分分析
        addMemberCard(cardIcons[2], cardTitles[2], cardDescriptions[2], view -> {
            UmengEvent.onEvent(getContext(), "exam_cjbg_Bsffx");
            Intent intent = new Intent(getContext(), ExamLostAnalysisActivity.class);
            intent.putExtra("key_exam_id", examId);
            intent.putExtra("exam_type", examType);
            intent.putExtra("isYlt", yltFlag == 1);
            startActivity(intent);
        });
        //设置标签
        for (int i = 0; i < papers.size(); i++) {
            PaperOverView paperOverView = papers.get(i);
            mTabs.addTab(mTabs.newTab().setText(paperOverView.getSubject()));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UmengEvent.onEvent(getContext(), "exam_cjbg_Bzsdqh");
                int pos = tab.getPosition();
                loadKnowledges(papers.get(pos).getPaperId());
            }
        });

        // The listener is registered after the tabs are added, so the first paper is loaded here
        // directly.
        loadKnowledges(papers.get(0).getPaperId());

    }

    /**
     * Fetches only when the paper is not cached and a presenter exists, then renders at once. The
     * cached list shows if there is one; otherwise the empty layout shows until the reply arrives.
     */
    void loadKnowledges(String paperId) {
        if (!paperKnowledgeMap.containsKey(paperId) && presenter != null) {
            presenter.getPaperKnowledges(examId, paperId);
        }
        renderKnowledges(paperId);
    }

    private View rootView;

    @OnClick(R.id.errorBtn)
    void errorPage(){
        UmengEvent.onEvent(getContext(), "exam_cjbg_Bctb");
        BuyMemberPathHelp.setMemberPath(getActivity(), "hy113");
        // The error book opens by its route ("/error/ErrorSubjectListActivity", as the credit tasks
        // open it), so the report does not need ErrorSubjectListActivity's class, which is not
        // built yet.
        ARouter.getInstance().build("/error/ErrorSubjectListActivity").navigation(getContext());
    }

    @OnClick(R.id.goRaiseTv)
    void gotoRaise(){
        UmengEvent.onEvent(getContext(), "exam_cjbg_Bzsdlx");
        // getSelectedTabPosition gives -1 when no tab is selected. The chosen paper's subject name
        // is turned into a subject value for the raise route.
        if(!ListUtils.isEmpty(papers) && mTabs.getSelectedTabPosition() != -1){
            String subject = papers.get(mTabs.getSelectedTabPosition()).getSubject();
            HfsApp.getInstance().getIntentHelp().buildRaiseRoute(getContext(),
                    Subject.getSubjectValue(subject)).navigation();
        }
    }

    @Override
    public boolean haveKnowledges(String paperId) {
        return paperKnowledgeMap.containsKey(paperId) && !ListUtils.isEmpty(paperKnowledgeMap.get(paperId));
    }

    @OnClick(R.id.knowledgeTitle)
    void help(){
        UmengEvent.onEvent(getContext(), "exam_cjbg_Bzsdsm");
        DialogUtil.buildDialog(getActivity(),R.string.report_knowledge_description,
                "知识点掌握评价")
                .setPositiveButton(R.string.i_know,null).create().show();
    }

    public void initPresenter() {
        // If the host activity does not implement ScoreReportContract.View, the presenter stays
        // null, nothing is fetched, and the empty layout is shown.
        if (getActivity() instanceof ScoreReportContract.View) {
            presenter = new KnowledgePresenter(this);
            presenter.setYlt(yltFlag == 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after binding has set the click listeners. So making knowledgeTitle not clickable
        // here turns off its help dialog for lower grades, where the raise button is also hidden.
        super.onActivityCreated(savedInstanceState);
        if (HfsApp.isHeightGrade()) {
            goRaiseTv.setVisibility(View.VISIBLE);
            knowledgeTitle.setVisibility(View.VISIBLE);
            knowledgeTitle.setClickable(true);
            knowledgeTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.exam_icon_wenhao,0);

        } else {
            goRaiseTv.setVisibility(View.GONE);
            knowledgeTitle.setVisibility(View.VISIBLE);
            knowledgeTitle.setClickable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ExamOverView examOverView = (ExamOverView) getArguments().getSerializable(ARG_PARAM);
            papers = examOverView.getPapers();
            examId = examOverView.getExamId();
            examMode = examOverView.getMode();
            yltFlag = examOverView.getIsYLT();
            examType = examOverView.isStrongBaseSchool() ? 1 : 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later view creations the same root is rebound and setupContent is skipped, so cards
        // and tabs are not added twice.
        boolean firstCreate = rootView == null;
        if (firstCreate) {
            rootView = inflater.inflate(R.layout.layout_report_knowledge, container, false);
        }
        // Must be read before setupContent, which uses it to decide on the first card.
        schoolConfig = ExamPref.getSchoolConfig();
        unbinder = ButterKnife.bind(this, rootView);

        initPresenter();
        if (firstCreate) {
            setupContent();
        }

        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onGetPaperKnowledges(String paperId, List<PaperKnowledge> knowledges) {
        // The reply is cached whatever tab is selected, but it is drawn only for the selected
        // paper. This keeps a slow reply for a tab the user has left from replacing the list on
        // screen.
        paperKnowledgeMap.put(paperId, knowledges);
        int i = mTabs.getSelectedTabPosition();
        if (!ListUtils.isEmpty(papers) && i != -1 && TextUtils.equals(papers.get(i).getPaperId(), paperId)) {
            renderKnowledges(paperId);
        }
    }

    @OnClick(R.id.paperBtn)
    void paperAnalysis(){
        UmengEvent.onEvent(getContext(), "exam_cjbg_Bstjx");
        Intent intent = new Intent(getContext(), PaperAnalysisActivity.class);
        intent.putExtra("extra_examId", examId);
        intent.putExtra("extra_isYlt", yltFlag == 1);
        startActivity(intent);
    }

    void renderKnowledges(String paperId) {
        // Clears the previous paper's rows first. The loop stops after index 4, so a list of eight
        // points shows only the first five.
        mLlKnowledges.removeAllViews();
        if (haveKnowledges(paperId)) {
            List<PaperKnowledge> knowledgePoints = paperKnowledgeMap.get(paperId);
            for (int i = 0; i < knowledgePoints.size() && i <= 4; i++) {
                PaperKnowledge knowledgePoint = knowledgePoints.get(i);
                View knowledgeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_subject_analysis_knowledge_comment, mLlKnowledges, false);
                TextView tvKdName = (TextView) knowledgeView.findViewById(R.id.tv_knowledge_name);
                RatingBar ivDifficult = (RatingBar) knowledgeView.findViewById(R.id.iv_diffcult);
                tvKdName.setText(knowledgePoint.getName());
                ivDifficult.setRating(knowledgePoint.getLevel());
                mLlKnowledges.addView(knowledgeView);
            }
        } else {
            // With attachToRoot true, the empty layout goes straight into the list container.
            LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_knowledge_empty, mLlKnowledges, true);
        }
    }

    /**
     * Inflates a card without attaching it, fills in the icon, title and description, hooks the
     * listener to the card's button only, then adds the card to the member area.
     */
    void addMemberCard(@DrawableRes int icon, String title, String desc, View.OnClickListener listener){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_score_report_member_function, mMemberFuncLy, false);
        ImageView cardIv = view.findViewById(R.id.cardIv);
        cardIv.setImageResource(icon);
        TextView cardNameTv = view.findViewById(R.id.cardNameTv);
        cardNameTv.setText(title);
        TextView cardDesTv = view.findViewById(R.id.cardDesTv);
        cardDesTv.setText(desc);
        view.findViewById(R.id.cardBtn).setOnClickListener(listener);
        mMemberFuncLy.addView(view);
    }
}
