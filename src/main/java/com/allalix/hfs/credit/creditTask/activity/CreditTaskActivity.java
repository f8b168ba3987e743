/*
 * Runs the credit task screen: a two-page pager of weekly and newcomer task fragments with custom
 * tabs and badges, a pair of sign-in buttons, a text ad, and links to the credit mall and ranking
 * screens. onCreate builds the fragments first, then the views, pager and tabs, and then requests
 * the sign-in state and the ads and jumps to the page given by the INDEX extra. Presenter
 * callbacks drive the rest: the sign-in state may open a task popup, whose reward listener
 * requests the reward and leads to a points or bonus-box popup. The mall home presenter refreshes
 * the weekly credit count, and RefreshCreditTaskRecNumEvent is posted on the default EventBus
 * around rewards, closes, back navigation and badge updates.
 */
package com.allalix.hfs.credit.creditTask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.hfs.credit.creditTask.event.RefreshCreditTaskRecNumEvent;
import com.allalix.hfs.credit.creditTask.fragment.CreditBaseFragment;
import com.allalix.hfs.credit.creditTask.fragment.CreditFreshManTaskFragment;
import com.allalix.hfs.credit.creditTask.fragment.CreditWeekTaskFragment;
import com.allalix.hfs.credit.mall.activity.CreditMallActivity;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.CreditMallHomePresenter;
import com.allalix.hfs.credit.rangkings.activity.RankingActivity;
import com.allalix.hfs.credit.signIn.contract.CreditSignInContract;
import com.allalix.hfs.credit.signIn.pop.SignInCreditPop;
import com.allalix.hfs.credit.signIn.pop.SignInOpenBoxPop;
import com.allalix.hfs.credit.signIn.pop.SignInTaskPop;
import com.allalix.hfs.credit.signIn.presenter.SignInPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.NoticeRedView;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.ad.entity.AdUpdteType;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学分任务页面
 * <p/>
 * app路由地址： /credit/CreditTaskActivity
 */

@Route(path = "/credit/CreditTaskActivity")
public class CreditTaskActivity extends BaseActivity implements CreditSignInContract.CreditSignInView,
        SignInTaskPop.OnGetRewardListener, AdContract.View, SignInTaskPop.OnClosedClickListener, CreditMallContract.CreditMallHomeView{


    /**
     * Intent extra key for the page to open first; it defaults to 0 and is ignored unless it is
     * below the number of fragments.
     */
    public static final String INDEX = "index";
    private static final String TAG = "CreditTaskActivity";

    /**
     * Indexed by tab position, so the array must keep the same length and order as the fragments
     * added in initFragments.
     */
    private String[] tabTitles = new String[]{"每周任务", "新手任务"};

    /**
     * Page fragments in tab order, weekly at 0 and newcomer at 1; the pager adapter, the
     * page-change listener and initUi all read this list.
     */
    private List<CreditBaseFragment> fragments = new ArrayList<>();
    private ScrollableLayout scrollableLayout;
    private CreditTaskPagerAdapter pagerAdapter;
    private CreditSignInContract.CreditSignInBasePresenter signInPresenter;
    private AdPresenter adPresenter;
    private SignInTaskPop signInTaskPop;
    private SignInCreditPop signInCreditPop;
    private SignInOpenBoxPop signInOpenBoxPop;
    private TextView signButton;
    private TextView hasSignButton;
    private int startIndex;
    private TextView weekCreditNumView;
    private TextView textAdView;
    private RelativeLayout textAdLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Set when the user taps either sign button and never cleared afterwards. It decides whether
     * sign-in state replies open the task popup, and whether back closes only the popup or the
     * whole screen.
     */
    private boolean signInTriggered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_task);
        setEventId("rw_home_self_in");
        // Order matters: the fragments must exist before the pager adapter and the scroll
        // container read them, and the views must be bound before initPage selects a page and the
        // presenters start calling back.
        initFragments();
        initUi();
        initPage();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new CreditTaskPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the visible fragment becomes the ScrollableLayout's scroll
                // target, so the layout's scrolling follows that page's content.
                if (fragments != null && fragments.size() > 0) {
                    scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startSignIn() {
        UmengEvent.onEvent(this, "jf_rw_Bqd");
        // Marks the request as started by the user before reloading the state, so showSignInPop
        // opens the popup even when today's reward was already received.
        signInTriggered = true;
        requestSignInState();
    }

    private void requestSignInState() {
        signInPresenter.loadSignInState();
    }

    private void loadAds() {
        adPresenter = new AdPresenter(this);
        // Ad type 401 is the only type that updateAds acts on; replies for any other type are
        // dropped there.
        adPresenter.getAds(401);
    }

    private void initPage() {
        startIndex = getIntent().getIntExtra(INDEX, 0);
        signInPresenter = new SignInPresenter(this);
        // This first request runs with signInTriggered false, so showSignInPop relies on the
        // stored date to decide whether to open the popup by itself.
        requestSignInState();
        loadAds();
        // With INDEX 1 and two fragments, 2 > 1 holds and page 1 is shown; with INDEX 5 the check
        // fails and the pager stays on page 0.
        if (fragments.size() > startIndex) {
            viewPager.setCurrentItem(startIndex);
        }
    }

    private void initFragments() {
        fragments.add(CreditWeekTaskFragment.getInstance(0));
        fragments.add(CreditFreshManTaskFragment.getInstance(1));
    }

    private void initViews() {
        signButton = (TextView) findViewById(R.id.btn_sign);
        hasSignButton = (TextView) findViewById(R.id.btn_has_sign);
        weekCreditNumView = (TextView) findViewById(R.id.tv_week_credit_num);
        textAdLayout = (RelativeLayout) findViewById(R.id.rl_text_ad);
        textAdView = (TextView) findViewById(R.id.tv_text_ad);
        // If the ad line's layout uses marquee ellipsizing, the text only scrolls while the view
        // is selected, which this turns on.
        textAdView.setSelected(true);
        signButton.setOnClickListener(view -> startSignIn());
        hasSignButton.setOnClickListener(view -> startSignIn());
        findViewById(R.id.iv_market).setOnClickListener(view -> {
            UmengEvent.onEvent(this, "jf_rw_Bsc");
            Intent intent = new Intent(this, CreditMallActivity.class);
            intent.putExtra("is_from_task", true);
            startActivity(intent);
        });
        findViewById(R.id.iv_rank).setOnClickListener(view -> {
            UmengEvent.onEvent(this, "jf_rw_Bphb");
            startActivity(new Intent(this, RankingActivity.class));
        });
    }

    private void initTabs(){
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per pager page from getPageTitle, so it must run after initViewPager has
        // set the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

                View view = tab.getCustomView();
                if (view != null) {
                    TextView tabText = (TextView) view.findViewById(R.id.tab_tv);
                    tabText.setTextColor(getResources().getColor(R.color.c07));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab clears the new flag for that task type either way. The badge is
                // hidden only when its count is already zero; otherwise the number stays visible.
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tabText = (TextView) view.findViewById(R.id.tab_tv);
                    tabText.setTextColor(getResources().getColor(R.color.r12));

                    NoticeRedView noticeRedView = (NoticeRedView) view.findViewById(R.id.notice_view);
                    if (noticeRedView.getNoticeCount() == 0) {
                        noticeRedView.setVisibility(View.GONE);
                        switch (tab.getPosition()) {
                            case 0:
                                CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), false);
                                break;
                            case 1:
                                CreditPref.setTaskNewFlag(CreditTaskType.FRESH_MAN_TASK.getType(), false);
                                break;
                        }
                    }else {
                        switch (tab.getPosition()) {
                            case 0:
                                CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), false);
                                break;
                            case 1:
                                CreditPref.setTaskNewFlag(CreditTaskType.FRESH_MAN_TASK.getType(), false);
                                break;
                        }
                    }

                }
                // Sends one analytics event per selected position.
                switch (tab.getPosition()) {
                    case 0:
                        UmengEvent.onEvent(CreditTaskActivity.this, "jf_rw_Bxsrw");
                        break;
                    case 1:
                        UmengEvent.onEvent(CreditTaskActivity.this, "jf_rw_Bmzrw");
                        break;
                }
            }
        });

        // Replaces each tab's default view with a custom one that holds a bold title and a
        // NoticeRedView badge. Only tab 0 gets its starting colour and stored count: for example,
        // a stored week count of 3 shows a badge of 3, while 0 hides the badge and clears the week
        // new flag.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_custom_view, null);
                TextView tabText = (TextView) view.findViewById(R.id.tab_tv);
                tabText.getPaint().setFakeBoldText(true);
                NoticeRedView tabCount = (NoticeRedView) view.findViewById(R.id.notice_view);
                // tabTitles[i] assumes the tab count matches the array length.
                tabText.setText(tabTitles[i]);
                if (i == 0) {
                    tabText.setTextColor(getResources().getColor(R.color.c13));
                    int count = CreditPref.getTaskCount(CreditTaskType.WEEK_TASK.getType());
                    if (count == 0) {
                        tabCount.setVisibility(View.GONE);
                        CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), false);
                    } else {
                        tabCount.setNoticeCount(count);
                        tabCount.setVisibility(View.VISIBLE);
                    }
                }
                tab.setCustomView(view);
            }
        }
    }

    private void initUi() {
        initViews();
        initViewPager();
        initTabs();
        // Assigned after the page listener is registered; that listener only runs on later page
        // changes, by which time this field is set.
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        if (fragments != null && fragments.size() > 0) {
            // Page 0 is the scroll target until the first page change.
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        }
    }

    @Override
    public void getReward() {
        // Posts the refresh event, then asks for the reward; the presenter answers through
        // showSignInRewardPop or getSignInRewardError.
        EventBus.getDefault().post(new RefreshCreditTaskRecNumEvent());
        signInPresenter.getReward();
    }

    @Override
    public void getSignInRewardError(YxHttpResult result) {
        ToastUtils.show(this, result.getMessage() + " ,code == " + result.getCode());
    }

    @Override
    public void getSignInStateError(YxHttpResult result) {
        ToastUtils.show(this, result.getMessage() + " code == " + result.getCode());
    }

    @Override
    public void onClosedClick() {
        EventBus.getDefault().post(new RefreshCreditTaskRecNumEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the sign-in popup is showing. A popup the user
        // opened with a sign button is just dismissed, while one that opened by itself also ends
        // the screen after posting the refresh event. Any other key, or back with no popup, falls
        // through to the default handling.
        if (signInTaskPop != null && signInTaskPop.isShowing()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (signInTriggered) {
                    signInTaskPop.dismiss();
                } else {
                    EventBus.getDefault().post(new RefreshCreditTaskRecNumEvent());
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSignInPop(CreditSignInState creditSignInState) {
        if (creditSignInState != null) {
            if (creditSignInState.isTodayHadReceived()) {
                hasSignButton.setVisibility(View.VISIBLE);
                signButton.setVisibility(View.GONE);
                // Dates are formatted from server time, so the comparison below does not depend on
                // the device clock.
                CreditPref.setSignInDate(DateUtils.formatDate(YxServerAPI.getServerTime()));
                if (signInTriggered) {
                    showSignInTaskPop(creditSignInState);
                }
            } else {
                hasSignButton.setVisibility(View.GONE);
                signButton.setVisibility(View.VISIBLE);
                String time = CreditPref.getUserToken();
                if (!TextUtils.isEmpty(time)) {
                    if (TextUtils.equals(DateUtils.formatDate(YxServerAPI.getServerTime()), time)) {
                        if (signInTriggered) {
                            showSignInTaskPop(creditSignInState);
                        } else {
                            CreditPref.setSignInDate(DateUtils.formatDate(YxServerAPI.getServerTime()));
                        }
                    } else {
                        // Requests the state again while also opening the popup with the current
                        // state; the reloaded reply comes back into this method.
                        signInPresenter.loadSignInState();
                        showSignInTaskPop(creditSignInState);
                    }
                } else {
                    showSignInTaskPop(creditSignInState);
                }
            }
        }
    }

    /**
     * Each call builds a fresh popup and replaces the reference that onKeyDown checks. After
     * showing it, the call stores today's date as the sign-in date.
     */
    private void showSignInTaskPop(CreditSignInState creditSignInState) {
        signInTaskPop = new SignInTaskPop(this);
        signInTaskPop.showSignInState(creditSignInState);
        signInTaskPop.setOnGetRewardListener(this);
        signInTaskPop.setOnClosedClickListener(this);
        signInTaskPop.show(getWindow().getDecorView());
        CreditPref.setSignInDate(DateUtils.formatDate(YxServerAPI.getServerTime()));
    }

    @Override
    public void showSignInRewardPop(CreditSignInReward creditSignInReward) {
        if (creditSignInReward != null) {
            // Reloads the mall home, so onGetCurrencyInfo refreshes the weekly credit number after
            // the reward.
            new CreditMallHomePresenter(this).loadHome();
            hasSignButton.setVisibility(View.VISIBLE);
            signButton.setVisibility(View.GONE);
            // A reward without a bonus box shows the plain points popup; a reward with a box shows
            // the box-opening popup with the whole reward.
            if (creditSignInReward.getBonusBox() == null) {
                signInCreditPop = new SignInCreditPop(this);
                signInCreditPop.setCount(creditSignInReward.getPointsNumber());
                signInCreditPop.show(getWindow().getDecorView());
            } else {
                signInOpenBoxPop = new SignInOpenBoxPop(this);
                signInOpenBoxPop.setReward(creditSignInReward);
                signInOpenBoxPop.show(getWindow().getDecorView());
            }
        }
    }

    @Override
    public void updateAds(final List<AdData> ads, int adType) {
        if (adType == 401) {
            // Only the first ad is shown. Its display is logged now, and a click is logged each
            // time the text is tapped; a null or empty list hides the ad row.
            if (ads != null && ads.size() > 0) {
                textAdLayout.setVisibility(View.VISIBLE);
                textAdView.setText(ads.get(0).getText());
                HfsCommonPref.recordAdsLog(ads.get(0).getId(), ads.get(0).getMateriaId(), AdUpdteType.SHOW.getValue());
                textAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HfsCommonPref.recordAdsLog(ads.get(0).getId(), ads.get(0).getMateriaId(), AdUpdteType.CLICK.getValue());
                        Intent intent = adPresenter.getAdIntent(context(), ads.get(0));
                        // When getAdIntent returns null, the tap only logs the click.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                });
            } else {
                textAdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAdsFail(int adType) {

    }

    /**
     * Posts the refresh event, then updates the badge on the tab at the given position. A positive
     * count shows that number. A zero count hides the badge unless that tab's task type is still
     * flagged new, in which case the badge stays visible with a count of 0. Zero counts at
     * positions other than 0 and 1 just hide the badge. Nothing changes if the tab or its custom
     * view is missing.
     */
    public void updateTabCircle(int position, int count) {

        EventBus.getDefault().post(new RefreshCreditTaskRecNumEvent());
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                NoticeRedView tabCount = (NoticeRedView) view.findViewById(R.id.notice_view);
                if (count == 0) {
                    tabCount.setVisibility(View.GONE);
                    switch (position) {
                        case 0:
                            if (CreditPref.isTaskNew(CreditTaskType.WEEK_TASK.getType())) {
                                tabCount.setVisibility(View.VISIBLE);
                                tabCount.setNoticeCount(0);
                            }
                            break;
                        case 1:
                            if (CreditPref.isTaskNew(CreditTaskType.FRESH_MAN_TASK.getType())) {
                                tabCount.setVisibility(View.VISIBLE);
                                tabCount.setNoticeCount(0);
                            }

                            break;
                    }

                } else {
                    tabCount.setVisibility(View.VISIBLE);
                    tabCount.setNoticeCount(count);
                }
            }
        }
    }

    @Override
    public void onGetCurrencyInfo(int credit, float dayPercent, int day) {
        // Stores the credit value, then shows it as text in the weekly credit view.
        CreditPref.setStudentCode(credit);
        weekCreditNumView.setText(credit + "");
    }

    /**
     * Runs the same mall home reload used after a reward, so callers outside the sign-in flow can
     * refresh the weekly credit number.
     */
    public void updateWeekPoint() {
        new CreditMallHomePresenter(this).loadHome();
    }

    /**
     * Pager adapter over the shared fragments list: pages come straight from that list and titles
     * from tabTitles by position.
     */
    private class CreditTaskPagerAdapter extends FragmentStatePagerAdapter {

        public CreditTaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (fragments == null || fragments.size() == 0) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed on notifyDataSetChanged, so the
            // pager rebuilds its fragments instead of keeping the old ones.
            return POSITION_NONE;
        }
    }
}
