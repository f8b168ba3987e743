/*
 * Shows the rank-analysis sample as a ViewPager with tabs, one page per paper of the sample exam.
 * onCreateView inflates the layout once, finds the tab and pager views and starts loading the
 * brief through ExamSamplePresenter. Nothing is attached to the pager until onGetBrief builds the
 * adapter from the papers and links the tabs.
 */
package com.allalix.exam.sample.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.exam.ExamContract;
import com.allalix.exam.R;
import com.allalix.exam.rankAnalysis.RankAnalysisPagerAdapter;
import com.allalix.exam.sample.ScoreReportSampleActivity;
import com.allalix.exam.sample.presenter.ExamSamplePresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

public class RankAnalysisSampleFragment extends BaseFragment implements ExamContract.View {

    /**
     * Reused on later onCreateView calls, so inflating and loading happen once per instance.
     */
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ExamContract.Presenter presenter;


    private void initViews() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static RankAnalysisSampleFragment getInstance() {
        RankAnalysisSampleFragment fragment = new RankAnalysisSampleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public void showNoNetwork(boolean noNetwork) {
        // The no-data view is shown only when the network is unavailable.
        if (noNetwork) {
            new NoDataView().attachTo(this).show();
        }
    }

    private void initData() {
        presenter = new ExamSamplePresenter(this);
        presenter.loadExamBrief(ScoreReportSampleActivity.SAMPLE_EXAM_ID);
    }

    @Override
    public void showProgress(boolean isShow) {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rank_analysis_sample, container, false);
            initViews();
            initData();
        }
        return rootView;
    }


    /**
     * Returns early, leaving the pager empty, when the brief or its paper list is null. Otherwise
     * each call builds a new adapter and gives it the papers. The tabs are linked only after the
     * data is set, so they are created from the filled adapter. Then the first page is selected.
     */
    @Override
    public void onGetBrief(ExamBrief brief) {
        if (brief == null || brief.getPapers() == null) {
            return;
        }
        RankAnalysisPagerAdapter mPagerAdapter = new RankAnalysisPagerAdapter(getChildFragmentManager(), ScoreReportSampleActivity.SAMPLE_EXAM_ID, true);
        viewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setData(brief.getPapers());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

}
