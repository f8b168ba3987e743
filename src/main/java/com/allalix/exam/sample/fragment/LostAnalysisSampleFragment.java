/*
 * Shows the lost-analysis sample as a ViewPager of papers with a linked TabLayout. The first
 * onCreateView inflates the layout, sets an empty pager adapter for the sample exam, links the
 * tabs and then asks an ExamSamplePresenter for the exam brief. onGetBrief then gives the brief's
 * papers to that same adapter.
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
import com.allalix.exam.lostAnalysis.adapter.ExamLostAnalysisPagerAdapter;
import com.allalix.exam.sample.ScoreReportSampleActivity;
import com.allalix.exam.sample.presenter.ExamSamplePresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.List;

public class LostAnalysisSampleFragment extends BaseFragment implements ExamContract.View {

    /**
     * Kept across view re-creation, so the layout, adapter and presenter are built only once per
     * fragment instance.
     */
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ExamContract.Presenter presenter;
    private ExamLostAnalysisPagerAdapter pagerAdapter;

    private void initTabLayout() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        // setupWithViewPager needs the pager, so initViews has to call initViewPager first.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        viewPager = rootView.findViewById(R.id.viewPager);
        // The adapter starts empty. onGetBrief fills it later through setData.
        pagerAdapter = new ExamLostAnalysisPagerAdapter(getChildFragmentManager(), ScoreReportSampleActivity.SAMPLE_EXAM_ID, true);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Creates the fragment with an empty argument Bundle, so no state is passed in.
     */
    public static LostAnalysisSampleFragment getInstance() {
        LostAnalysisSampleFragment fragment = new LostAnalysisSampleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public void showNoNetwork(boolean noNetwork) {
        // Only true shows the no-data view. False leaves the screen as it is.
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
        // Later calls return the same rootView without inflating again or sending another request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lost_analysis_sample, container, false);
            initViews();
            initData();
        }
        return rootView;
    }


    @Override
    public void onGetBrief(ExamBrief brief) {
        // A null brief is ignored, and the adapter keeps whatever data it already had.
        if (brief != null) {
            List<PaperBrief> papers = brief.getPapers();
            pagerAdapter.setData(papers);
        }
    }
}
