/*
 * Shows one tab per exam paper, each backed by a subject fragment that
 * ExamLostAnalysisPagerAdapter builds. onCreate reads the exam id, sets up an empty pager and tab
 * strip, then asks ExamPresenter for the exam brief. The presenter reports back through
 * onGetBrief, which hands the paper list to the adapter so the tabs appear, and through
 * showProgress and showNoNetwork to toggle the loading and offline views.
 */
package com.allalix.exam.lostAnalysis.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allalix.exam.ExamContract;
import com.allalix.exam.ExamPresenter;
import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.adapter.ExamLostAnalysisPagerAdapter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.List;

public class ExamLostAnalysisActivity extends BaseActivity implements ExamContract.View {

    public static final String KEY_EXAM_ID = "key_exam_id";
    public static final String KEY_EXAM_BROSE_IDS_SFDB = "key_exam_brose_ids_sfdb";
    private String examId;
    private ViewPager viewPager;
    private ExamLostAnalysisPagerAdapter pagerAdapter;

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // Every tab here is built with isSample set to false.
        pagerAdapter = new ExamLostAnalysisPagerAdapter(getSupportFragmentManager(), examId, false);
        viewPager.setAdapter(pagerAdapter);
    }

    private void loadExamBrief() {
        // The presenter is given this activity as its view, so its results arrive in the
        // ExamContract.View callbacks below.
        ExamPresenter examPresenter = new ExamPresenter(this);
        examPresenter.loadExamBrief(examId);
    }

    private void setupTabLayout() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        initViewPager();
        setupTabLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_lost_analysis);
        examId = getIntent().getStringExtra(KEY_EXAM_ID);
        initViews();
        loadExamBrief();
    }

    @Override
    public void onGetBrief(ExamBrief brief) {
        // A null brief leaves the pager with no pages.
        if(brief != null){
            List<PaperBrief> papers = brief.getPapers();
            pagerAdapter.setData(papers);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void showNoNetwork(boolean show) {

        // The layout's own no-network view is hidden on every call. When offline, a NoDataView
        // attached to the activity is shown in its place.
        findViewById(R.id.noNetworkLy).setVisibility(View.GONE);
        if (show) {
            new NoDataView()
                    .attach(this)
                    .show();
        }
    }

    @Override
    public void showProgress(boolean show) {
        findViewById(R.id.progressLy).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
