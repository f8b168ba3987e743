/*
 * Reads the exam extras, creates its presenter and asks it for the joint-exam report right away.
 * When the report arrives, the pager gets the overall page first, then one page per paper, and the
 * tabs follow the pager. A failed report request, or a page calling hiddenStage, replaces the
 * whole tab and page block with the empty note.
 */
package com.allalix.exam.associated;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.associated.presenter.AssociatedContract;
import com.allalix.exam.associated.presenter.AssociatedReportPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Joint-exam (lian kao) report of an exam: an "all" page and one page per paper. Opened from the
 * exam list with extras examId, examName and examMode.
 */
public class AssociatedNewActivity extends BaseActivity implements AssociatedContract.AssociatedReportView {

    private String examId;
    private ExamMode examMode;
    private View stageLayout;
    private View emptyView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AssociatedReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_new);
        examId = getIntent().getStringExtra("examId");
        // A missing extra leaves examMode null, and that null is passed on unchanged to every
        // page.
        examMode = (ExamMode) getIntent().getSerializableExtra("examMode");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("examName"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        stageLayout = findViewById(R.id.ll_stage);
        emptyView = findViewById(R.id.tv_empty);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // The presenter keeps this activity as its view and hands each request's disposable back
        // through addDisposable.
        presenter = new AssociatedReportPresenter(this);
        presenter.getAssociateReport(examId);
    }

    /**
     * Called by a page whose score groups are empty: the stage block (tabs and pages) gives way to
     * the empty note.
     */
    public void hiddenStage() {
        stageLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAssociateReport(LianKaoReport report) {
        // A null paper list is treated as empty, so the pager then has only the overall page.
        List<PaperBrief> papers = report.getPapers() == null ? new ArrayList<>() : report.getPapers();
        List<BaseFragment> fragments = new ArrayList<>();
        // The overall page is index 0, so the page of papers[i] is at index i + 1 while the
        // adapter also gets the papers list.
        fragments.add(AssociatedAllFragment.newInstance(examId, report, examMode));
        for (PaperBrief paper : papers) {
            fragments.add(AssociatedSingleFragment.newInstance(examId, paper, examMode));
        }
        viewPager.setAdapter(new AssociatedAdapter(getSupportFragmentManager(), fragments, papers));
        // The limit equals the page count, so the pager keeps every page's fragment alive instead
        // of only the neighbours. For example, 3 papers give 4 fragments and a limit of 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // With no papers there is a single page, so the tab strip is hidden.
        tabLayout.setVisibility(papers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetAssociateAnalysis(LianKaoAnalysis liankaoAnalysis) {
        // The score groups are loaded by the pages themselves.
    }

    @Override
    public void showError() {
        // For a failed report, the presenter has already shown the server's message before this
        // runs.
        hiddenStage();
    }
}
