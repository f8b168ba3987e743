/*
 * Shows one tab and one pager page per paper of an exam, each page a PaperAnalysisFragment.
 * onCreate reads the exam id, wires the title bar and an empty pager, then asks
 * PaperAnalysisPresenter to load the exam; the presenter answers through the PaperAnalysisView
 * callbacks. showTrend only stores the trend, while showOverview stores the paper list and builds
 * the tabs, which fills the adapter. A fragment gets the trend stored at the moment the adapter
 * creates it, so a trend delivered after a page exists does not reach that page.
 */
package com.allalix.haofenshu.score.paperAnalysis;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.score.PaperAnalysisPresenter;
import com.allalix.haofenshu.score.contract.IPaperAnalysisPresenter;
import com.allalix.haofenshu.score.contract.PaperAnalysisView;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.ExamPaper;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能简要： 试卷分析页面
 */
public class PaperAnalysisActivity extends BaseActivity implements PaperAnalysisView {

  /**
   * Intent key for the exam id passed to the presenter; onCreate reads it as a String.
   */
  public static final String EXTRA_EXAM_ID = "extra_examId";
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private PaperPagerAdapter pagerAdapter;

  private Trend trend;
  private List<ExamPaper> papers;
  private IPaperAnalysisPresenter presenter;
  private String examId;
  private int currentIndex;
  private YxTitleBar titleBar;
  /**
   * Fragments keyed by page position, added in getItem and removed in destroyItem.
   */
  private Map<Integer, PaperAnalysisFragment> fragments = new HashMap<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackEvent("ks_stjx_self_in");
    setContentView(R.layout.activity_subject_analysis);
    examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
    titleBar = (YxTitleBar) findViewById(R.id.title);
    titleBar.setTitle(R.string.question_analysis);
    titleBar.addIconButton(R.drawable.nav_button_back2_selector, this::onBackClicked);
    initViews();
    // The views are set up first because the presenter answers through showOverview and the
    // visibility setters, which use them.
    presenter = new PaperAnalysisPresenter(this);
    presenter.loadExamData(examId);
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void initViews() {
    tabLayout = (TabLayout) findViewById(R.id.tabs);
    viewPager = (ViewPager) findViewById(R.id.pager);
    pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
  }

  private void setupTabs() {
    // Hands the list to the adapter first, since getCount and getPageTitle below read it; a null
    // list gives zero pages and zero tabs.
    pagerAdapter.setPapers(papers);
    tabLayout.setupWithViewPager(viewPager);
    // setupWithViewPager fills tabs from the adapter; they are cleared here and re-added from the
    // same titles, one per paper.
    tabLayout.removeAllTabs();
    currentIndex = 0;
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      ExamPaper paper = papers.get(i);
      tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
    }
    // Pads the first child of the TabLayout by 9dp on each side, converted to pixels for this
    // screen.
    View view = tabLayout.getChildAt(0);
    if (tabLayout.getChildCount() >= 1) {
      view.setPadding(FormatUtils.dp2px(this, 9.0F), 0, FormatUtils.dp2px(this, 9.0F), 0);
    }
    // Selecting a tab logs an analytics event and moves the pager to that tab's position; unselect
    // and reselect do nothing.
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        MobclickAgent.onEvent(PaperAnalysisActivity.this, "click_analysis_questions_single");
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    // After each new paper list the pager starts on the first paper.
    viewPager.setCurrentItem(currentIndex);
  }

  @Override public void showTrend(Trend trend) {
    this.trend = trend;
  }

  @Override public void showOverview(ExamOverView examOverView) {
    this.papers = examOverView.getPapers();
    setupTabs();
  }

  private class PaperPagerAdapter extends FragmentPagerAdapter {
    private List<ExamPaper> papers;

    public PaperPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public void setPapers(List<ExamPaper> papers) {
      this.papers = papers;
      notifyDataSetChanged();
    }

    /**
     * The tab title is the paper's subject.
     */
    @Override public CharSequence getPageTitle(int position) {
      return papers.get(position).getSubject();
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as changed on each notifyDataSetChanged,
     * so a new paper list replaces the old pages instead of keeping them by position.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override public int getCount() {
      return papers == null ? 0 : papers.size();
    }

    /**
     * Builds the page from the activity's current trend and the paper at that position, and
     * records it in the activity's map.
     */
    @Override public Fragment getItem(int position) {
      PaperAnalysisFragment fragment =
          PaperAnalysisFragment.newInstance(trend, papers.get(position));
      fragments.put(position, fragment);
      return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      fragments.remove(position);
    }
  }

  /**
   * Shows or hides the no-network layer; the loading layer below is toggled the same way.
   */
  @Override public void setNoNetworkVisible(boolean isVisible) {
    findViewById(R.id.rl_no_network_pager).setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override public void setLoadingVisible(boolean isVisible) {
    findViewById(R.id.rl_progress_pager).setVisibility(isVisible ? View.VISIBLE : View.GONE);

  }
}
