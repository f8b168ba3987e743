/*
 * Shows a learner's practice history as a pager with one tab per subject. onCreate inflates the
 * layout and wires the pager and tab strip. It then builds a presenter over a SyncLearnTask,
 * attaches this activity as the contract's view, and asks it to load subjects. The two contract
 * callbacks either hand the subject list to the pager adapter or swap the whole content area for
 * the empty-data view.
 */
package com.allalix.hfs.raise.practice.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.adapter.SyncLearnPracticeHistoryPagerAdapter;
import com.allalix.hfs.raise.practice.contract.SyncLearnPracticeHistoryContract;
import com.allalix.hfs.raise.practice.presenter.SyncLearnPracticeRecordPresenter;
import com.allalix.hfs.raise.practice.task.SyncLearnTask;
import com.allalix.page.YxPage1A;
import com.allalix.ui.tablayout.TabLayout;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

public class SyncLearnHistoryPracticeActivity extends BaseActivity implements SyncLearnPracticeHistoryContract.View {
    private SyncLearnPracticeHistoryPagerAdapter pagerAdapter;
    private LinearLayout contentLayout;
    private YxPage1A notDataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synclearn_practice_history);
        // initViews must run before the presenter is created and attached, so that pagerAdapter,
        // contentLayout and notDataView are already set when either contract callback runs.
        initViews();
        SyncLearnPracticeRecordPresenter presenter = new SyncLearnPracticeRecordPresenter(new SyncLearnTask());
        presenter.attachView((SyncLearnPracticeHistoryContract.View) this);
        presenter.loadSubjects();
    }

    private void initViews() {
        final ViewPager viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new SyncLearnPracticeHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.subject_tabs);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Links the tab strip to the pager so each subject page gets its own tab.
        tabLayout.setupWithViewPager(viewPager);
        contentLayout = findViewById(R.id.content_ll);
        notDataView = findViewById(R.id.not_data_view);

    }
    @Override
    public void showNoData() {
        contentLayout.setVisibility(View.GONE);
        notDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubjects(List<SubjectPractice> subjects) {
        pagerAdapter.setData(subjects);
    }
}
