/*
 * Shows an exam's analysis report as a tabbed pager: tab 0 is the all-subject page and each later
 * tab is one subject from the exam's detail list. onCreate reads the exam and an optional paper id
 * from the intent, builds an empty pager, shows the progress view, starts a membership request and
 * registers for EventBus events. loadReport hides progress and either builds the tabs or shows the
 * error view. Membership state from MemberUtils and each subject's visible value decide which
 * fragment a page gets and whether the title bar shows a share button. Recharge and purchase
 * events rebuild every page and refresh that button.
 */
package com.allalix.haofenshu.analysis.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.fragment.AllSubjectFragment;
import com.allalix.haofenshu.analysis.fragment.GeneralFragment;
import com.allalix.haofenshu.analysis.fragment.ScoreReportFragment;
import com.allalix.haofenshu.analysis.fragment.SubjectSampleFragment;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.event.BuyReportEvent;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.membercenter.api.MemberApi;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.score.entity.ScoreData;
import com.allalix.haofenshu.university.store.UniversityStore;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.haofenshu.view.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalysisReportActivity extends BaseActivity {
    public static final String EXTRA_PAPER_ID = "extra_paperid";
    public static final String EXTRA_EXAM = "extra_exam";
    UniversityStore universityStore;
    ViewPager viewPager;
    private TabLayout tabLayout;
    private ExamInfo examInfo;
    private ReportPagerAdapter pagerAdapter;
    private List<ScoreData> scoreList;
    private int selectedPosition;
    private TitleView titleView;
    private String paperId;
    /**
     * Maps pager position to its full-report fragment for getFragment. Entries are added in
     * getItem and removed in destroyItem, so a position has an entry only while its page is live
     * and only if it got a ScoreReportFragment.
     */
    private Map<Integer, ScoreReportFragment> fragmentMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_sliding_tab_strip);
        examInfo = (ExamInfo) getIntent().getSerializableExtra(EXTRA_EXAM);
        paperId = getIntent().getStringExtra(EXTRA_PAPER_ID);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setIconButton(R.drawable.nav_button_back1_bg, new BackClickListener(this));
        titleView.setStyle(1);
        titleView.setTitle("分析报告");
        // The pager exists from here, but its count stays 0 until loadReport passes in the subject
        // list.
        initViews();
        loadMembership();
        // Paired with the unregister in onDestroy, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(ReChargeEvent event) {
        // Only a "vip" recharge matters, because VIP status changes the fragment type that getItem
        // picks for page 0 and for locked subjects.
        if (TextUtils.equals(event.type, "vip")) {
            // Because getItemPosition returns POSITION_NONE, this recreates every page, so getItem
            // chooses fragments again from the new membership state.
            pagerAdapter.notifyDataSetChanged();
            refreshShareAction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyReportEvent(BuyReportEvent event) {
        // Rebuilds all pages so that getItem re-reads membership and each subject's visible value.
        pagerAdapter.notifyDataSetChanged();
        refreshShareAction();
    }

    final void loadReport() {
        showProgress(false);
        scoreList = examInfo.getDetailList();
        // A null list and an empty list both go to showErrorView(0), which shows the no-network
        // layout.
        if (scoreList != null && scoreList.size() > 0) {
            setupTabs();
        } else {
            showErrorView(0);
        }
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ReportPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        pagerAdapter.setSubjects(scoreList);
        // setupWithViewPager links the tabs to the pager and fills them from the adapter titles.
        // The next line clears those tabs so they can be re-added by hand, giving subjects with
        // visible == 3 a custom view and icon.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        // The all-subject tab is selected unless a subject below claims the selection.
        selectedPosition = 0;
        // Runs getCount() times, which is the subject count plus one, and tab i maps to
        // scoreList.get(i - 1). For example, 3 subjects give 4 tabs, and tab 2 is the second
        // subject.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (i >= 1) {
                ScoreData data = scoreList.get(i - 1);
                if (data.getVisible() == 3) {
                    tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.custom_tab_view).setText(pagerAdapter.getPageTitle(i)).setIcon(R.drawable.analyze_icon_markf_default));
                    selectedPosition = i;
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
                }
                // Later subjects override earlier ones, and for a single subject the paper-id
                // match is checked after visible == 3. With [A visible 3, B matching the paper]
                // the result is 2. With [A matching the paper, B visible 3] the result is also 2.
                if (!TextUtils.isEmpty(paperId)) {
                    if (TextUtils.equals(data.getPaperId(), paperId)) {
                        selectedPosition = i;
                    }
                }
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
            }
        }
        // The TabLayout's direct child is its tab strip, so this adds 9dp of horizontal padding
        // around all the tabs together.
        if (tabLayout.getChildCount() >= 1)
            tabLayout.getChildAt(0).setPadding(ScoreUtils.dpToPx(this, 9.0F), 0, ScoreUtils.dpToPx(this, 9.0F), 0);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        viewPager.setCurrentItem(selectedPosition);
        // Non-members who land on a subject tab get a notice, and showFreeReportDialog limits it
        // to once per exam.
        if (selectedPosition > 0 && !MemberUtils.isVip()) {
            showFreeReportDialog(examInfo.getExamId());
        }
        refreshShareAction();
    }

    private void showFreeReportDialog(String examId) {
        if (TextUtils.isEmpty(examId)) {
            return;
        }

        // The shown-flag is kept per exam id and set right after show(), not when the dialog is
        // dismissed.
        if (!MemberUtils.isFreeReportDialogShown(examId)) {
            new AlertDialogBuilder(this)
                    .setMessage(R.string.free_report_dialog)
                    .setPositiveButton(R.string.confirm, null)
                    .create()
                    .show();
            MemberUtils.setFreeReportDialogShown(examId, true);
        }
    }

    /**
     * Returns null for page 0, for sample pages and for any page that is not currently live.
     */
    public ScoreReportFragment getFragment(int index) {
        return fragmentMap.get(index);
    }

    //0为无网络页面，其他为无数据页面
    private void showErrorView(int type) {
        if (type == 0) {
            findViewById(R.id.rl_no_network_pager).setVisibility(View.VISIBLE);
        } else {
            // Each call with a non-zero type inflates a new no-data view and adds it to
            // fl_content.
            View v = LayoutInflater.from(this).inflate(R.layout.layout_nodata_error, null);
            ((FrameLayout) findViewById(R.id.fl_content)).addView(v);
            v.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress(boolean show) {
        findViewById(R.id.rl_progress_pager).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void loadMembership() {
        // Progress stays visible until loadReport calls showProgress(false).
        showProgress(true);
        new MemberApi().getMembership().a(new LoadMembershipCallback(this), bolts.i.b);
    }

    void loadMemberInfo() {
        new MemberApi().getMemberInfo().a(new LoadMemberInfoCallback(this), bolts.i.b);
    }

    private void setShareAction(final String text, final String title) {
        titleView.setIconButton(R.drawable.bar_share, new ShareClickListener(this, text, title));
    }

    /**
     * Besides logging the analytics event, this decides the share button. On tab 0 it shows only
     * for VIP members, and on a subject tab only when that subject's visible value is 1 or 3;
     * otherwise the icon is hidden.
     */
    private void trackTabClick(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            //点击全科
            com.umeng.analytics.MobclickAgent.onEvent(this, "click_analysis_report_single");
            if (MemberUtils.isVip()) {
                //vip分享文案
                setShareAction("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。", "我的专属全科报告");
            } else {
                titleView.hideIconButton();
            }
        } else {
            //点击分科
            com.umeng.analytics.MobclickAgent.onEvent(this, "click_analysis_report_general");
            // The minus one matches the adapter's offset, since position 0 is the all-subject
            // page.
            ScoreData data = scoreList.get(tab.getPosition() - 1);
            if (data.getVisible() == 1 || data.getVisible() == 3) {
                setShareAction("考试得失分详解，是容易疏忽大意还是基础不牢固，就在好分数单科分析报告。", "我的专属单科报告");
            } else {
                titleView.hideIconButton();
            }
        }
    }

    /**
     * Re-applies the share-button rule to the selected tab without a user click, so the analytics
     * event is sent as well. The guards cover the case before initViews runs (tabLayout is null)
     * and the case with no selected tab (position -1).
     */
    private void refreshShareAction() {
        if (tabLayout != null) {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            if (selectedTabPosition >= 0) {
                trackTabClick(tabLayout.getTabAt(selectedTabPosition));
            }
        }
    }

    private class ReportPagerAdapter extends FragmentStatePagerAdapter {

        private List<ScoreData> subjects;

        public ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setSubjects(List<ScoreData> subjects) {
            this.subjects = subjects;
            // The pager reads the new count only after this notify.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "全科";
            } else {
                // Position 0 is the all-subject page, so subject titles are offset by one.
                return subjects.get(position - 1).getSubject();
            }
        }

        //刷新时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Returns 0 pages until setSubjects gets a non-null list, then one extra page for the
            // all-subject tab.
            return subjects == null ? 0 : subjects.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                // Members get the full all-subject fragment, and everyone else gets a general
                // page.
                if (MemberUtils.isVip()) {
                    fragment = AllSubjectFragment.newInstance(examInfo);
                } else {
                    fragment = GeneralFragment.newInstance();
                }
            } else {
                ScoreData data = subjects.get(position - 1);
                // A subject page is the full report when the user is a VIP member or the subject's
                // visible value is 1 or 3; otherwise it is a sample. Only full reports are
                // recorded in fragmentMap.
                if (MemberUtils.isVip()
                        || data.getVisible() == 1
                        || data.getVisible() == 3) {
                    fragment = ScoreReportFragment.newInstance(examInfo, data);
                    fragmentMap.put(position, (ScoreReportFragment) fragment);
                } else {
                    fragment = SubjectSampleFragment.newInstance(examInfo, data);
                }

            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes by position, so getFragment never hands out a destroyed page's fragment.
            fragmentMap.remove(position);
        }
    }

}
