/*
 * Shows an exam's papers as tabs and, for the selected paper, either its question list or its
 * practice fragment. onCreate asks ExamPresenter for the exam brief and separately fetches the
 * join counts. onGetBrief builds one tab per paper and selects the first one. Both tab selection
 * and the mode buttons go through showPaper, which reads practiceMode and redraws the paper at the
 * given index.
 */
package com.allalix.exam.paperAnalysis.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.exam.ExamContract;
import com.allalix.exam.ExamPref;
import com.allalix.exam.ExamPresenter;
import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.adapter.QuestionAnalyzeAdapter;
import com.allalix.exam.paperAnalysis.fragment.AscensionPracticeFragment;
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.ExamJoinNum;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Paper analysis of an exam (extra "extra_examId"): one tab per paper; for the paper, its
 * questions (a question opens PaperAnalyzeDetailActivity) or its improve practice
 * (AscensionPracticeFragment, which reads the join counts from here). Scores show where the school
 * allows them; members may open every question.
 */
public class PaperAnalysisActivity extends BaseActivity implements ExamContract.View {

    public static final String EXTRA_EXAM_ID = "extra_examId";

    private String examId;
    private final List<PaperBrief> papers = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final PaperAnalysisTask task = new PaperAnalysisTask();
    private final PracticesService practicesService = ServiceCreator.createService(PracticesService.class);
    /**
     * Stays null unless the request returns code 0.
     */
    private ExamJoinNum joinNum;
    /**
     * False shows the question list and true the practice fragment; the screen starts in list
     * mode.
     */
    private boolean practiceMode;
    /**
     * Index into papers of the paper shown, so that a mode switch can redraw the same paper.
     */
    private int currentPaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_analysis);
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        ((TextView) findViewById(R.id.tv_title)).setText("试卷分析");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.tabs);
        recyclerView = findViewById(R.id.rv_questions);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only a change of tab redraws; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPaper(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.tv_mode_questions).setOnClickListener(v -> setPracticeMode(false));
        findViewById(R.id.tv_mode_practice).setOnClickListener(v -> setPracticeMode(true));
        // The presenter answers through onGetBrief, showProgress and showNoNetwork.
        new ExamPresenter(this).loadExamBrief(examId);
        addDisposable(practicesService.getExamJoinNum(examId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamJoinNum>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamJoinNum> result) {
                        if (result.getCode() == 0) {
                            joinNum = result.getData();
                        }
                    }
                }));
    }

    /**
     * How many students sat the exam and how many started its improve practice; null until loaded.
     */
    public ExamJoinNum getJoinNum() {
        return joinNum;
    }

    /**
     * The selected state of the two mode labels mirrors the mode, and the current paper is redrawn
     * in it.
     */
    void setPracticeMode(boolean practice) {
        practiceMode = practice;
        findViewById(R.id.tv_mode_questions).setSelected(!practice);
        findViewById(R.id.tv_mode_practice).setSelected(practice);
        showPaper(currentPaper);
    }

    @Override
    public void onGetBrief(ExamBrief brief) {
        papers.clear();
        if (brief != null && brief.getPapers() != null) {
            papers.addAll(brief.getPapers());
        }
        // Tabs are rebuilt from scratch and added unselected. Selecting the first one below fires
        // onTabSelected as well as the direct showPaper call.
        tabLayout.removeAllTabs();
        for (PaperBrief paper : papers) {
            tabLayout.addTab(tabLayout.newTab().setText(paper.getSubject()), false);
        }
        // An exam with no papers, or a null brief, shows the empty view.
        if (papers.isEmpty()) {
            showNoNetwork(true);
        } else {
            tabLayout.getTabAt(0).select();
            showPaper(0);
        }
    }

    void showPaper(int position) {
        // Out-of-range positions are ignored. For example, a mode tap before the brief has loaded
        // has papers empty and currentPaper 0, and so it does nothing.
        if (position < 0 || position >= papers.size()) {
            return;
        }
        currentPaper = position;
        PaperBrief paper = papers.get(position);
        // Exactly one of the list and the practice container is visible, as set by the mode.
        recyclerView.setVisibility(practiceMode ? android.view.View.GONE : android.view.View.VISIBLE);
        findViewById(R.id.fl_practice).setVisibility(practiceMode ? android.view.View.VISIBLE : android.view.View.GONE);
        if (practiceMode) {
            // A new fragment replaces the old one on each call, and the subject name is turned
            // into its value for it. commitAllowingStateLoss lets the swap go through even after
            // the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_practice, AscensionPracticeFragment.newInstance(examId, paper.getPaperId(),
                            Subject.getSubjectValue(paper.getSubject())))
                    .commitAllowingStateLoss();
            return;
        }
        // A fresh adapter is built each time; setAll takes the membership flag.
        final QuestionAnalyzeAdapter adapter = new QuestionAnalyzeAdapter(this, paper, examId);
        adapter.setAll(ExamPref.isMember());
        recyclerView.setAdapter(adapter);
        // The score flag is read once per paper shown and applied when the questions arrive.
        final boolean showScore = ExamPref.getScoreConfig().isScore(examId);
        addDisposable(task.fetchQuestionList(examId, paper.getPaperId(), false)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<List<PaperQuestionDetail.QuestionListBean>>() {
                    @Override
                    public void onResult(List<PaperQuestionDetail.QuestionListBean> questions) {
                        adapter.updateData(questions, showScore);
                        // An empty question list shows the empty view; a non-empty one hides it.
                        showNoNetwork(questions.isEmpty());
                    }
                }));
    }

    @Override
    public void showNoNetwork(boolean isShow) {
        emptyView.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Maps the presenter's flag onto BaseActivity's progress show and dismiss.
        if (isShow) {
            showProgress();
        } else {
            dismissProgress();
        }
    }
}
