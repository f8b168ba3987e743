/*
 * Shows a per-subject analysis screen for one exam, with one tab and one pager page per exam
 * paper. On creation it reads the exam id and an optional paper id from the intent and asks a
 * presenter to load the exam. The presenter calls back through the view interface to hand over the
 * paper list and trend, and to show or hide the progress and no-network views. Each page is a
 * SubjectFragment tracked in a position-keyed map, which the share action reads to capture the
 * current page's list. A VIP recharge event from the event bus reloads the same exam.
 */
package com.allalix.haofenshu.score.subjectReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.entity.MemberManager;
import com.allalix.haofenshu.score.ScorePresenterImpl;
import com.allalix.haofenshu.score.contract.ScorePresenter;
import com.allalix.haofenshu.score.contract.ScoreView;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.ExamPaper;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectAnalysisActivity extends BaseActivity implements ScoreView {


    /**
     * The exam id is passed to the presenter, while the paper id only chooses which tab is
     * selected first.
     */
    public static final String EXTRA_EXAM_ID = "extra_examId";
    public static final String EXTRA_PAPER_ID = "extra_paperid";

    private String examId;
    private List<ExamPaper> papers;
    private String paperId;
    /**
     * Reset to 0 on every setupTabs call, then moved to the tab whose paper id matches paperId.
     */
    private int currentTabIndex;
    /**
     * Handed to every fragment the adapter creates, so pages built before setTrend runs get the
     * older value, which may still be null.
     */
    private Trend trend;

    private YxTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private ScorePresenter presenter;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_xkfx_self_in");
        setContentView(R.layout.activity_subject_analysis);
        MemberManager.getInstance().setValue("key_member_upgrade_exam_analysis", true, this);

        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        paperId = getIntent().getStringExtra(EXTRA_PAPER_ID);

        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(this::onBackClicked);

        // The adapter and tab layout are created here, before the presenter, so they exist when
        // its callbacks call setupTabs.
        initViews();
        presenter = new ScorePresenterImpl(this, true);
        presenter.loadExam(examId);

        // Paired with the unregister in onDestroy, so recharge events are received only while the
        // activity is alive.
        EventBus.getDefault().register(this);

    }

    private void onBackClicked(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(null != shareHelper){
            shareHelper = null;
        }
    }

    /**
     * MAIN mode delivers on the UI thread, so the reload and its view callbacks run there; any
     * event type other than "vip" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event){
        // Reload the exam after a VIP purchase
        if (TextUtils.equals(event.type, "vip")) {
            presenter.loadExam(examId, true);
        }
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * The adapter gets the new list first, so getCount and getPageTitle reflect it; the tabs that
     * setupWithViewPager creates are then removed and rebuilt by hand so that visibility-3 papers
     * can use a custom view.
     */
    private void setupTabs() {
        pagerAdapter.setPapers(papers);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        currentTabIndex = 0;
        // For example, with papers for math, physics and chemistry and a paperId matching physics,
        // currentTabIndex ends as 1; with no paperId it stays 0, and if several papers match, the
        // last one wins.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {

            ExamPaper paper = papers.get(i);
            // Papers with visibility 3 get a custom tab with a marker icon
            if (paper.getVisible() == 3) {
                tabLayout.addTab(tabLayout.newTab()
                        .setCustomView(R.layout.custom_tab_view)
                        .setText(pagerAdapter.getPageTitle(i))
                        .setIcon(R.drawable.analyze_icon_markf_default));
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
            }
            if (!TextUtils.isEmpty(paperId)) {
                if (TextUtils.equals(paper.getPaperId(), paperId)) {
                    currentTabIndex = i;
                }
            }
        }

        if (tabLayout.getChildCount() >= 1) {
            tabLayout.getChildAt(0).setPadding(FormatUtils.dp2px(this, 9.0F), 0, FormatUtils.dp2px(this, 9.0F), 0);
        }

        // Clicking a tab moves the pager to the same index and refreshes the share button for that
        // paper.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickAgent.onEvent(SubjectAnalysisActivity.this,"click_analysis_course_single");
                viewPager.setCurrentItem(tab.getPosition());
                updateTabHint(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.setCurrentItem(currentTabIndex);
        // Applies the share-button rule to the tab now selected, so the title bar is right on
        // first display and not only after later clicks.
        refreshCurrentTab();

    }

    /**
     * Filled by getItem and cleared by destroyItem, so it holds only the pages the adapter
     * currently keeps, and getFragment returns null for any other position.
     */
    private Map<Integer, SubjectFragment> fragments = new HashMap<>();

    public SubjectFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void setTrend(Trend trend) {
        this.trend = trend;
    }

    @Override
    public void onExamOverviewLoaded(ExamOverView examOverView) {
        // Every overview, including a reload after recharge, replaces the list and rebuilds all
        // tabs and pages.
        papers = examOverView.getPapers();
        setupTabs();
    }

    @Override
    public void showNoNetwork(boolean show) {
        findViewById(R.id.rl_no_network_pager).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        findViewById(R.id.rl_progress_pager).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setupShareButton(String title, String summary) {
        titleBar.setRightButton(R.drawable.nav_button_share_selector, v -> shareView(title, summary, v));
    }

    /**
     * The helper is created on the first share and reused after that; onDestroy drops it.
     */
    private void shareView(String title, String summary, View v) {
        if (null == shareHelper) {
            shareHelper = new ShareHelper(this);
        }
        shareHelper.openSharePanel(shareMedia -> share(title, summary, shareMedia));
    }

    private void share(String title, String summary, SHARE_MEDIA shareMedia) {
        // If the current page's fragment has been destroyed or not yet created, the lookup gives
        // null and a toast is shown instead of sharing.
        SubjectFragment fragment = getFragment(viewPager.getCurrentItem());
        if (fragment == null) {
            Toast.makeText(this, "分享错误，请稍候再试", Toast.LENGTH_SHORT).show();
        }else{
            RecyclerView scrollableView = fragment.getRecyclerView();
            shareHelper.share(title, summary, scrollableView);
        }
    }

    /**
     * Papers with visibility 1 or 3 show the share button with a fixed title and summary, and all
     * other values hide it.
     */
    private void updateTabHint(TabLayout.Tab tab) {
        ExamPaper paper = papers.get(tab.getPosition());
        if (paper.getVisible() == 1 || paper.getVisible() == 3) {
            setupShareButton("考试得失分详解，是容易疏忽大意还是基础不牢固，就在优学通单科分析报告。", "我的专属单科报告");
        } else {
            titleBar.hideRightButton();
        }
    }

    public void refreshCurrentTab() {
        if (tabLayout != null) {
            int position = tabLayout.getSelectedTabPosition();
            // getSelectedTabPosition returns -1 when no tab is selected, for example before any
            // papers arrive, so nothing changes then.
            if (position >= 0) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                updateTabHint(tab);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share SDK so that share flows that open another activity receive their
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<ExamPaper> papers;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setPapers(List<ExamPaper> papers) {
            this.papers = papers;
            notifyDataSetChanged();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return papers.get(position).getSubject();
        }

        // Forces all pages to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, which is the state before the first overview arrives.
            return papers == null ? 0 : papers.size();
        }

        @Override
        public Fragment getItem(int position) {
            Logger.d("-----getItem-----" + position);
            // A new fragment is built from the current trend and the paper at that position, and
            // it overwrites any map entry left for the position.
            SubjectFragment fragment = SubjectFragment.newInstance(trend, papers.get(position));
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry keeps share from capturing a fragment whose view the pager has
            // already destroyed.
            fragments.remove(position);
        }
    }


}
