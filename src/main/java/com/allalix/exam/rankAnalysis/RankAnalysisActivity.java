/*
 * Hosts the rank-analysis screen for one exam. onCreate reads the exam id from the intent and asks
 * an ExamPresenter for the exam brief. onGetBrief, called through ExamContract.View, turns the
 * brief's papers into pager pages and links the tab strip to them. Views are bound by ButterKnife
 * before the presenter is created, because onGetBrief writes to them. Progress and no-network
 * states are shown by toggling layouts found by id.
 */
package com.allalix.exam.rankAnalysis;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.exam.ExamContract;
import com.allalix.exam.ExamPresenter;
import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

public class RankAnalysisActivity extends BaseActivity implements ExamContract.View {

    /**
     * Intent extra key for the exam id. onCreate reads it, and the same id goes to both the
     * presenter and the pager adapter.
     */
    public static final String EXTRA_EXAMID = "extra_examid";

    public static final String KEY_EXAM_BROSE_IDS_CJDB = "key_exam_brose_ids_cjdb";
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_analysis);
        ButterKnife.bind(this);
        examId = getIntent().getStringExtra(EXTRA_EXAMID);
        new ExamPresenter(this)
                .loadExamBrief(examId);
    }

    @Override
    public void onGetBrief(ExamBrief examBrief) {
        // The adapter is built with isSample false and attached before setData, so setData's
        // notifyDataSetChanged reaches a pager that already holds it.
        RankAnalysisPagerAdapter pagerAdapter = new RankAnalysisPagerAdapter(getSupportFragmentManager(), examId,
                false);
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.setData(examBrief.getPapers());
        // With no mode in the brief, the adapter keeps its OHTER default.
        if (examBrief.getMode() != null) {
            pagerAdapter.setExamMode(examBrief.getMode());
        }
        // The tabs are linked only after the adapter has its papers, so the pager already reports
        // its page count and titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showNoNetwork(boolean isShow) {
        // The no-network layout is hidden on every call. A NoDataView is attached only when isShow
        // is true.
        findViewById(R.id.noNetworkLy).setVisibility(View.GONE);
        if (isShow) {
            new NoDataView().attach(this).show();
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        findViewById(R.id.progressLy).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


}
