/*
 * Shows one exam's analysis as one tab and pager page per paper. onCreate reads the exam and paper
 * ids from the intent and looks up the exam's trend in TrendCache, requesting trends from the
 * server when it is missing. Once a trend exists, it looks up the papers in ExamPaperCache and
 * requests the exam overview when none are cached. Both responses come back through
 * onRequestResult under the tags "trend" and "overview"; they fill the caches and end in
 * setupTabs, which builds the tabs, selects the paper from the intent and updates the share
 * button. A "vip" recharge event requests the overview again, so the tabs are rebuilt.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.ExamPaperCache;
import com.allalix.haofenshu.busness.impl.OverviewCache;
import com.allalix.haofenshu.busness.impl.TrendCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.mine.entity_v2.UserPrivilegeManager;
import com.allalix.haofenshu.score.fragment.SubjectAnalysisFragment;
import com.allalix.haofenshu.score.entity.ExamOverView;
import com.allalix.haofenshu.score.entity.ExamPaper;
import com.allalix.haofenshu.score.entity.ExamTrends;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.university.share.ShareController;
import com.allalix.haofenshu.utils.LogUtils;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectAnalysisActivity extends BaseActivity {
	public static final String EXTRA_PAPER_ID = "extra_paperid";
	public static final String EXTRA_EXAM_ID = "extra_examId";

	ShareController shareHelper;
	private String examId;
	private String paperId;
	/**
	 * Backs both the adapter and the tabs, so a tab position is also an index into this list; the
	 * tab listener and updateShareButton look papers up by that position.
	 */
	private List<ExamPaper> papers;


	ViewPager viewPager;
	private TabLayout tabLayout;
	private SubjectPagerAdapter pagerAdapter;
	private YxTitleBar titleBar;
	/**
	 * The trend for examId; loadPapers runs only once it is non-null, and getItem hands it to
	 * every new page fragment.
	 */
	private Trend trend;

	/**
	 * Index of the tab whose paper id equals the intent's paperId, or 0 when no paper matches.
	 */
	private int selectedPosition;
	/**
	 * Filled by getItem and emptied by destroyItem, both keyed by page position, so it holds only
	 * the fragments the pager currently keeps.
	 */
	private Map<Integer, SubjectAnalysisFragment> fragments = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_analysis);
		UserPrivilegeManager.getInstance().saveValue("key_member_upgrade_exam_analysis", true, this);
		examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
		paperId = getIntent().getStringExtra(EXTRA_PAPER_ID);
		titleBar = (YxTitleBar) findViewById(R.id.title);
		titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews();
		loadTrendData();
		// Subscribes for recharge events on the main thread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (shareHelper != null) {
			shareHelper.release();
			shareHelper = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReChargeEvent(ReChargeEvent reChargeEvent) {
		String type = reChargeEvent.type;
		// Only the "vip" recharge type acts; a fresh overview response runs setupTabs again with
		// the new papers.
		if (TextUtils.equals(type, "vip")) {
			requestOverview();
		}
	}


	private void loadTrendData() {
		trend = TrendCache.getInstance().getTrend(examId);
		// On a cache miss the chain continues in onRequestResult under the "trend" tag.
		if (trend == null) {
			showProgress(true);
			requestTrend();
		} else {
			loadPapers();
		}
	}

	private void requestTrend() {
		RequestBuilder trend = new RequestBuilder(UserPrefs.getToken());
		trend.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.examTrendsUrl));
		trend.setResultType(new TypeToken<YxHttpResult<ExamTrends>>() {
		}.getType());
		RequestSender.send(App.getInstance(), trend, "trend", this);
	}

	private void loadPapers() {
		papers = ExamPaperCache.getInstance().getPapers(examId);
		// A null list and an empty list both count as a cache miss.
		if (papers == null || papers.size() == 0) {
			showProgress(true);
			requestOverview();
		} else {
			showProgress(false);
			setupTabs();
		}
	}

	private void requestOverview() {
		RequestBuilder overview = new RequestBuilder(UserPrefs.getToken());
		// Fills the first {examId} placeholder in the overview path with this exam's id.
		String url = YXServerAPI.examOverviewUrl.replaceFirst("\\{examId\\}", this.examId);
		overview.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, url));
		overview.setResultType(new TypeToken<YxHttpResult<ExamOverView>>() {
		}.getType());
		RequestSender.send(App.getInstance(), overview, "overview", this);
	}

	@Override
	public <T> void onRequestResult(String tag, YxHttpResult<T> result) {
		super.onRequestResult(tag, result);
		if (TextUtils.equals(tag, "trend")) {
			ExamTrends data = (ExamTrends) result.getData();
			if (data != null) {
				List<Trend> trends = data.getTrends();
				TrendCache.getInstance().saveTrends(trends);
				if (trends != null && trends.size() > 0) {
					// The overview carried in the trend response is cached under the first trend's
					// exam id, which need not be this.examId.
					OverviewCache.getInstance().saveOverview(trends.get(0).getExamId(), data.getExamOverview());
					// The trend is read back from the cache for this exam. If the response has no
					// entry for examId, loadPapers is never called and the no-network view is shown.
					this.trend = TrendCache.getInstance().getTrend(this.examId);
					if (this.trend != null) {
						loadPapers();
					}
				}
			} else {
				// A response without data clears the whole trend cache; this.trend is still null
				// on this path, so the no-network view follows.
				TrendCache.getInstance().clear();
			}
			if (this.trend == null) {
				showProgress(false);
				showNoNetwork(true);
			}
			// Posted after every trend result, with data or without.
			EventBus.getDefault().post(new ScoreRefreshEvent(false));
		}
		if (TextUtils.equals(tag, "overview")) {
			showProgress(false);
			ExamOverView data = (ExamOverView) result.getData();
			if (data == null) {
				// The no-network view appears only when the pager has no pages yet; tabs already
				// shown stay, for example when a refresh after a recharge returns no data.
				showNoNetwork(pagerAdapter.getCount() == 0);
				return;
			}
			papers = data.getPapers();
			EventBus.getDefault().post(new ScoreRefreshEvent(false));
			// Cached under this.examId, so a later loadPapers for the same exam can take its
			// papers from ExamPaperCache.
			OverviewCache.getInstance().saveOverview(this.examId, data);
			setupTabs();
		}

	}

	@Override
	public void onRequestError(String tag, YxHttpResult result) {
		super.onRequestError(tag, result);
		// Only the two tags this screen sends are handled; errors for any other tag go to the base
		// class alone.
		if (TextUtils.equals(tag, "overview") || TextUtils.equals(tag, "trend")) {
			showProgress(false);
			showNoNetwork(true);
		}
	}

	private void initViews() {
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	private void setupTabs() {

		// setPapers notifies the adapter, and getItemPosition's POSITION_NONE makes the pager
		// rebuild every page for the new list.
		pagerAdapter.setPapers(papers);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.b();
		selectedPosition = 0;
		// After setPapers, getCount equals papers.size(), so papers.get(i) stays in range.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			ExamPaper paper = papers.get(i);
			if (paper.getVisible() == 3) {
				//附加markf图标
				tabLayout.a(
						tabLayout.newTab()
								.a(R.layout.custom_tab_view)
								.a(pagerAdapter.getPageTitle(i))
								.c(R.drawable.analyze_icon_markf_default)
				);
			} else {
				tabLayout.a(
						tabLayout.newTab().a(pagerAdapter.getPageTitle(i)));
			}


			// Example: if paperId matches the paper at index 2, selectedPosition becomes 2; when
			// several papers match, the last one wins, and an empty paperId keeps 0.
			if (!TextUtils.isEmpty(paperId) && TextUtils.equals(paper.getPaperId(), paperId)) {
				selectedPosition = i;
			}
		}

		if (tabLayout.getChildCount() >= 1) {
			//科目的左右间距
			tabLayout.getChildAt(0).setPadding(Utils.dpToPx(this, 9.0F), 0, Utils.dpToPx(this, 9.0F), 0);
		}

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Papers with visible 1 or 3 trigger the free-report dialog (once per paper id)
				// and the share button; any other value hides the share button.
				ExamPaper paper = papers.get(tab.getPosition());
				if (paper.getVisible() == 1 || paper.getVisible() == 3) {
					showFreeReportDialog(paper.getPaperId());
				}
				updateShareButton(tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// refreshCurrentTab then sets the share button for whichever tab is selected, whether or
		// not the listener fired for that selection.
		viewPager.setCurrentItem(selectedPosition);
		refreshCurrentTab();
	}

	/**
	 * 仅仅弹一次Dialog
	 */
	private void showFreeReportDialog(String id) {
		// The shown flag is stored per paper id and set right after the dialog opens, so it
		// appears at most once per id; an empty id never shows it.
		if (!TextUtils.isEmpty(id) && !UserPrefs.isFreeReportDialogShown(id)) {
			new YxAlertDialog.Builder(this)
					.setMessage(R.string.free_report_dialog)
					.setPositiveButton(R.string.confirm, null)
					.create()
					.show();
			UserPrefs.setFreeReportDialogShown(id, true);
		}
	}

	/**
	 * Returns null for any position whose fragment has not been created yet or has been destroyed.
	 */
	public SubjectAnalysisFragment getFragment(int index) {
		return fragments.get(index);
	}


	private void showNoNetwork(boolean visible) {
		findViewById(R.id.rl_no_network_pager).setVisibility(visible ? View.VISIBLE : View.GONE);

	}

	private void showProgress(boolean visible) {
		findViewById(R.id.rl_progress_pager).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showShareButton(final String shareContent, final String shareTitle) {
		titleBar.setRightButton(R.drawable.nav_button_share_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created on the first click and reused after that; onDestroy releases it.
				if (shareHelper == null) {
					shareHelper = new ShareController(SubjectAnalysisActivity.this);

				}
				// Content and title are the values captured when the tab installed this listener.
				shareHelper.setContent(shareContent);
				shareHelper.setTitle(shareTitle);
				shareHelper.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
			}
		});

	}

	private void updateShareButton(TabLayout.Tab tab) {
		ExamPaper paper = papers.get(tab.getPosition());
		// Same visibility rule as the free-report dialog: values 1 and 3 get sharing.
		if (paper.getVisible() == 1 || paper.getVisible() == 3) {
			String shareContent = "考试得失分详解，是容易疏忽大意还是基础不牢固，就在好分数单科分析报告。";
			String shareTitle = "我的专属单科报告";
			showShareButton(shareContent, shareTitle);
		} else {
			titleBar.hideRightButton();
		}
	}

	public void refreshCurrentTab() {
		if (tabLayout != null) {
			int selectedTabPosition = tabLayout.getSelectedTabPosition();
			// getSelectedTabPosition gives -1 when no tab is selected, for example before any tabs
			// exist.
			if (selectedTabPosition >= 0) {
				updateShareButton(tabLayout.getTabAt(selectedTabPosition));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Until the first share click shareHelper is null, so this lookup throws a
		// NullPointerException; it is caught and printed, and the result is then ignored.
		try {
			com.umeng.socialize.sso.UMSsoHandler resultReceiver
					= shareHelper.getController().getConfig()
					.getSsoHandler(requestCode);
			// Hands the result to the sign-on handler registered for this request code, if there
			// is one.
			if (resultReceiver != null) {
				resultReceiver.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates one SubjectAnalysisFragment per paper and records each in the activity's fragments
	 * map.
	 */
	private class SubjectPagerAdapter extends android.support.v4.app.az {
		private List<ExamPaper> papers;

		public SubjectPagerAdapter(FragmentManager fm) {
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


		//		不重写的话 无法更新数据
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that every existing page is stale, so
			// notifyDataSetChanged recreates them all through getItem.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// Before setPapers, or for a null list, the pager has no pages.
			return papers == null ? 0 : papers.size();
		}

		@Override
		public Fragment getItem(int i) {
			LogUtils.debug("-----getItem-----" + i);
			SubjectAnalysisFragment fragment = SubjectAnalysisFragment.newInstance(trend, papers.get(i));
			fragments.put(i, fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Removed by position, the same key getItem used when it stored the fragment.
			fragments.remove(position);
		}
	}


}
