/*
 * Shows the questions of one exam paper, one page each, with previous and next buttons and an
 * "n/total" indicator. The intent supplies the paper, exam id, starting index and the isAll flag.
 * Questions come from ExamDataManager's cache first and from PaperAnalysisRequest only when the
 * cache gives null or an empty list; either source ends in showQuestions. currentIndex is shared
 * by the pager listener, the buttons and the indicator, and onPageSelected keeps it in step with
 * the pager. A "vip" ReChargeEvent from EventBus fetches the questions again from the network.
 */
package com.allalix.haofenshu.score.paperAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.local.ExamDataManager;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.exam.entity.ExamPaper;
import com.allalix.yxrequest.exam.entity.QuestionDetail;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能简要： 试卷题目详情页面
 */
public class PaperAnalysisDetailActivity extends BaseActivity
    implements ViewPager.OnPageChangeListener, View.OnClickListener {

  /**
   * 试卷
   */
  public static final String EXTRA_PAPER = "extra_paper";

  /**
   * 考试id
   */
  public static final String EXTRA_EXAM_ID = "extra_examId";

  /**
   * 初始显示的题目位置
   */
  public static final String EXTRA_INDEX = "extra_index";

  /**
   * Boolean flag passed to both the cache lookup and the request; defaults to false.
   */
  public static final String EXTRA_IS_ALL = "extra_isAll";

  private ViewPager viewPager;

  private ExamPaper paper;
  private String examId;
  private int currentIndex;

  private YxTitleBar titleBar;
  private TextView lastButton;
  private TextView nextButton;
  private TextView pageNumberView;

  private boolean isAll;
  private QuestionPagerAdapter pagerAdapter;
  private List<QuestionDetail> questions;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackEvent("ks_tmxq_self_in");
    setContentView(R.layout.activity_paper_analysis_detail);
    readExtras();
    // Without a paper nothing else runs: no views, no data and no EventBus registration.
    if (paper == null) {
      return;
    }
    setupViews();
    initData();
    // Registered after the views exist, since onRechargeEvent calls requestQuestions, which ends
    // in showQuestions.
    EventBus.getDefault().register(this);
  }

  private void initData() {
    loadQuestions();
  }

  private void loadQuestions() {
    setLoadingVisible(true);
    // Cache lookup keyed by paper id and isAll.
    questions = ExamDataManager.getInstance().getQuestionDetails(paper.getPaperId(), isAll);
    if (questions != null && questions.size() > 0) {
      setLoadingVisible(false);
      showQuestions();
    } else {
      requestQuestions();
    }
  }

  private void showQuestions() {
    pagerAdapter.setQuestions(questions);
    // Jumps to the starting index from EXTRA_INDEX. The indicator is refreshed explicitly because
    // the pager reports no page change when that index equals its current page, e.g. index 0.
    viewPager.setCurrentItem(currentIndex, true);
    updatePageIndicator();
  }

  /**
   * Needs questions to be non-null. With currentIndex 2 and 5 questions it shows "3/5" and enables
   * both buttons; at 0 the previous button is disabled, at 4 the next one.
   */
  public void updatePageIndicator() {
    pageNumberView.setText((currentIndex + 1) + "/" + questions.size());
    lastButton.setEnabled(currentIndex != 0);
    nextButton.setEnabled(currentIndex != questions.size() - 1);
  }

  private void requestQuestions() {
    // Loading is hidden by doAfterTerminate, so it goes away after a result or an error.
    addSubscription(new PaperAnalysisRequest().fetchQuestions(examId, paper.getPaperId(), isAll)
            .compose(ObservableTransformers.applySchedulers())
            .doAfterTerminate(this::hideLoading)
            .subscribe(new HttpObserver<List<QuestionDetail>>() {
              @Override
              public void onResult(List<QuestionDetail> result) {
                // An empty result keeps any questions already shown and shows the no-network layer
                // only when there are none, e.g. after an empty cache lookup.
                if (!FormatUtils.isEmpty(result)) {
                  questions = result;
                  showQuestions();
                } else {
                  if (questions == null || questions.size() == 0) {
                    showNoData(0);
                  }
                }
              }
            }));
  }

  final void hideLoading() {
    setLoadingVisible(false);
  }

  private void readExtras() {
    // Starting page index, 0 when absent; it is not checked against the question count.
    currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
    paper = (ExamPaper) getIntent().getSerializableExtra(EXTRA_PAPER);
    examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
    isAll = getIntent().getBooleanExtra(EXTRA_IS_ALL, false);
  }

  private void setupViews() {
    setupTitleBar();
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    // Keeps one page on each side of the current one alive.
    viewPager.setOffscreenPageLimit(1);
    pagerAdapter =
        new QuestionPagerAdapter(getSupportFragmentManager(), this, examId, paper.getPaperId());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);

    pageNumberView = (TextView) findViewById(R.id.page_number);
    // Placeholder until questions arrive.
    pageNumberView.setText("0/0");
    lastButton = (TextView) findViewById(R.id.last);
    nextButton = (TextView) findViewById(R.id.next);
    lastButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
  }

  private void setupTitleBar() {
    titleBar = (YxTitleBar) findViewById(R.id.title);
    titleBar.addIconButton(R.drawable.nav_button_back2_selector, this::onBackClicked);
    // The help button opens WebViewActivity with a help page passed under the "url" extra.
    titleBar.addIconButton(R.drawable.nav_button_help2_selector, new YxTitleBar.OnIconButtonClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PaperAnalysisDetailActivity.this, WebViewActivity.class);
        intent.putExtra("url", "http://m2.app.example/v2/#/paperHelp");
        startActivity(intent);
      }
    });
    titleBar.setTitle(paper.getSubject());
  }

  private void onBackClicked(View v) {
    finish();
  }

  /**
   * Delivered on the main thread, where the view updates it leads to must run; only events typed
   * "vip" re-fetch the questions, skipping the cache.
   */
  @Subscribe(threadMode = ThreadMode.MAIN )
  public void onRechargeEvent(ReChargeEvent event) {
    if (TextUtils.equals(event.type, "vip")) {
      requestQuestions();
    }
  }

  /**
   * Returns the pager position last reported to onPageSelected, or the starting index before any.
   */
  public int getCurrentIndex() {
    return currentIndex;
  }


  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.last:
        // The guards skip the move at either end and before questions load; onPageSelected updates
        // currentIndex as the pager moves.
        if (questions != null && currentIndex > 0) {
          MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
          viewPager.setCurrentItem(currentIndex - 1, true);
          updatePageIndicator();
        }
        break;
      case R.id.next:
        if (questions != null && currentIndex < questions.size() - 1) {
          MobclickAgent.onEvent(this, "switch_analysis_questions_question_detail");
          viewPager.setCurrentItem(currentIndex + 1, true);
          updatePageIndicator();
        }
        break;
    }
  }

  private void setLoadingVisible(boolean isVisible) {
    findViewById(R.id.rl_progress_analysisdetail).setVisibility(
            isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * State 0 shows the no-network layer; any other value inflates the no-data layout into
   * fl_content. The only call here passes 0.
   */
  private void showNoData(int state) {
    if (state == 0) {
      findViewById(R.id.rl_no_network_analysisdetail).setVisibility(View.VISIBLE);
    } else {
      View view = LayoutInflater.from(this).inflate(R.layout.layout_nodata_analysis, null);
      FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_content);
      frameLayout.addView(view);
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * currentIndex follows the pager here, whether it moved by swipe, by button or from
   * showQuestions.
   */
  @Override public void onPageSelected(int position) {
    currentIndex = position;
    updatePageIndicator();
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration at the end of onCreate.
    EventBus.getDefault().unregister(this);
  }
}
