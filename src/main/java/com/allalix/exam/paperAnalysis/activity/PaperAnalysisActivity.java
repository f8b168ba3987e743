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
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Paper analysis of an exam (extra "extra_examId"): one tab per paper, the paper's questions
 * below; a question opens PaperAnalyzeDetailActivity. Scores show where the school allows them;
 * members may open every question.
 */
public class PaperAnalysisActivity extends BaseActivity implements ExamContract.View {

    public static final String EXTRA_EXAM_ID = "extra_examId";

    private String examId;
    private final List<PaperBrief> papers = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final PaperAnalysisTask task = new PaperAnalysisTask();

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
        new ExamPresenter(this).loadExamBrief(examId);
    }

    @Override
    public void onGetBrief(ExamBrief brief) {
        papers.clear();
        if (brief != null && brief.getPapers() != null) {
            papers.addAll(brief.getPapers());
        }
        tabLayout.removeAllTabs();
        for (PaperBrief paper : papers) {
            tabLayout.addTab(tabLayout.newTab().setText(paper.getSubject()), false);
        }
        if (papers.isEmpty()) {
            showNoNetwork(true);
        } else {
            tabLayout.getTabAt(0).select();
            showPaper(0);
        }
    }

    void showPaper(int position) {
        if (position < 0 || position >= papers.size()) {
            return;
        }
        PaperBrief paper = papers.get(position);
        final QuestionAnalyzeAdapter adapter = new QuestionAnalyzeAdapter(this, paper, examId);
        adapter.setAll(ExamPref.isMember());
        recyclerView.setAdapter(adapter);
        final boolean showScore = ExamPref.getScoreConfig().isScore(examId);
        addDisposable(task.fetchQuestionList(examId, paper.getPaperId(), false)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<List<PaperQuestionDetail.QuestionListBean>>() {
                    @Override
                    public void onResult(List<PaperQuestionDetail.QuestionListBean> questions) {
                        adapter.updateData(questions, showScore);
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
        if (isShow) {
            showProgress();
        } else {
            dismissProgress();
        }
    }
}
