/*
 * Hosts the recharge screen: a tabbed pager of membership, study coin and practice package offers,
 * plus handling of WeChat pay results. onCreate reads the start page, red packet and subject from
 * the intent, registers PayResultReceiver and asks MinePresenter for the goods list. The goods
 * list reply in onRequestSuccess builds the three fragments and the pager. A pay broadcast first
 * refreshes the visible page. It then reloads member info on success, or reports the order and
 * shows a message on cancel or failure. mInitialPage is shared with RechargeAdapter, where it also
 * fixes how many tabs appear.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.aw;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelpay.PayResp;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.membercenter.fragment.MembershipFragment;
import com.allalix.haofenshu.membercenter.fragment.PracticePackageFragment;
import com.allalix.haofenshu.membercenter.fragment.StudyCoinFragment;
import com.allalix.haofenshu.membercenter.service.MemberCenterService;
import com.allalix.haofenshu.mine.entity_v2.Coupons;
import com.allalix.haofenshu.mine.entity_v2.GoodList;
import com.allalix.haofenshu.mine.presenter.MinePresenter;
import com.allalix.haofenshu.utils.LogUtils;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RechargeActivity extends BaseActivity {
    public static final int PAGE_MEMBER = 0;
    public static final int PAGE_STUDY_COIN = 1;
    public static final int PAGE_PRACTICE = 2;

    /**
     * Intent extra keys read in onCreate; EXTRA_PAGE takes one of the PAGE_ constants, which are
     * also the pager positions handled by RechargeAdapter.getItem.
     */
    public static final String EXTRA_PAGE = "extra_page";
    public static final String EXTRA_RED_PACKET = "extra_red_packet";
    public static final String EXTRA_SUBJECT = "extra_subject";

    // title
    private TitleView mTitleView;
    // fragments
    private MembershipFragment mMembershipFragment;
    private StudyCoinFragment mStudyCoinFragment;
    private PracticePackageFragment mPracticeFragment;

    // adapter
    private RechargeAdapter mPagerAdapter;
    // pager
    ViewPager mViewPager;
    // tab layout
    private TabLayout mTabLayout;

    // params
    private int mInitialPage;
    /**
     * Red packet passed in through EXTRA_RED_PACKET; null when the extra is absent, and handed out
     * as is by getRedPacket.
     */
    private Coupons mRedPacket;

    private PayResultReceiver mPayResultReceiver;
    /**
     * Subject id from EXTRA_SUBJECT, -1 when not supplied; it is only forwarded to
     * PracticePackageFragment.newInstance.
     */
    private int mSubjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setLeftButton(R.drawable.nav_button_back2_selector, new RechargeBackListener(this));
        mTitleView.setTitle(R.string.recharge);

        // Defaults to PAGE_MEMBER. Besides picking the first visible tab, this value decides in
        // getCount whether the practice tab exists at all.
        mInitialPage = getIntent().getIntExtra(EXTRA_PAGE, PAGE_MEMBER);
        mRedPacket = (Coupons) getIntent().getSerializableExtra(EXTRA_RED_PACKET);
        mSubjectId = getIntent().getIntExtra(EXTRA_SUBJECT, -1);

        mPayResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wechat");
        // From Android 13 (TIRAMISU) a runtime-registered receiver is given an export flag, and
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPayResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPayResultReceiver, filter);
        }
        // Pager setup waits for the goods list reply, so mPagerAdapter and mViewPager stay null
        // until onRequestSuccess has run.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver once the
        // activity is gone.
        unregisterReceiver(mPayResultReceiver);
    }

    /**
     * Registered only for action_wechat in onCreate; the action check below repeats that filter
     * before the extras are read into a PayResp.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_wechat")) {
                Bundle bundle = intent.getExtras();
                PayResp resp = new PayResp();
                resp.fromBundle(bundle);
                String orderId = resp.extData;
                // extData must hold a '#': for example "vip#1024" gives from "vip" and subOrderId
                // "1024", and without a '#' the index 1 lookup below has nothing to read.
                String from = resp.extData.split("#")[0];
                LogUtils.d("wechat", "----" + orderId);
                String subOrderId = orderId.split("#")[1];

                // The adapter is null when a broadcast arrives before the goods list has built the
                // pager, and the page refresh is skipped then.
                if (mPagerAdapter != null) {
                    // getItem returns the fragment already held in the activity's field for the
                    // current position, and onResume is called on it directly so that page reruns
                    // its resume logic after the payment.
                    Fragment fragment = mPagerAdapter.getItem((mViewPager.getCurrentItem()));
                    if (fragment != null) {
                        fragment.onResume();
                    }
                }

                // 5: WeChat pay response
                if (resp.getType() == 5) {
                    // In the WeChat SDK errCode 0 is success and -2 is a user cancel; any other
                    // code is handled as a failure. On success the part of extData before '#', not
                    // subOrderId, goes to refreshMemberInfo.
                    if (resp.errCode == 0) {
                        refreshMemberInfo(from);
                    } else if (resp.errCode == -2) {
                        showPayMessage(subOrderId, "支付取消");
                    } else {
                        showPayMessage(subOrderId, "支付失败");
                    }
                }
            }
        }
    }

    public Coupons getRedPacket() {
        return mRedPacket;
    }

    /**
     * Shows the loading message and requests the goods list; the reply arrives in onRequestSuccess
     * under goodsListUrl.
     */
    private void loadData() {
        showLoading("正在加载...");
        MinePresenter presenter = new MinePresenter(this);
        presenter.getGoodsList();
    }

    @Override
    public <T> void onRequestSuccess(String url, YxHttpResult<T> t) {
        super.onRequestSuccess(url, t);
        // A study coin reply stores the balance and then fetches the goods list again, so the
        // pager is rebuilt after it; the data must be an Integer for the cast.
        if (url.equals(YXServerAPI.studyCoinUrl)) {
            UserPrefs.setStudyCoins((Integer) t.getData());
            MinePresenter presenter = new MinePresenter(this);
            presenter.getGoodsList();
        }
        // Every goods list reply calls setupPager, which makes new fragments and a new adapter
        // each time.
        if (url.equals(YXServerAPI.goodsListUrl)) {
            GoodList goodList = (GoodList) t.getData();
            setupPager(goodList);
        }
    }

    @Override
    public void onRequestFailure(String url, YxHttpResult t) {
        super.onRequestFailure(url, t);
        t.showMessage(this);
    }

    /**
     * The three fragments are built first because RechargeAdapter.getItem only returns these
     * fields. The goods list sections are cast to raw ArrayList for the newInstance factories, the
     * tabs take their titles from getPageTitle, and the initial page is selected last, after the
     * adapter is attached.
     */
    private void setupPager(GoodList goodList) {
        mMembershipFragment = MembershipFragment.newInstance((ArrayList) goodList.getMemberships());
        mStudyCoinFragment = StudyCoinFragment.newInstance((ArrayList) goodList.getStudyCoins());
        mPracticeFragment = PracticePackageFragment.newInstance((ArrayList) goodList.getPracticePackages(), mSubjectId);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new RechargeAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.a(new PageChangeListener());
        // Keeps one page on each side of the current one alive; with three pages and the middle
        // one shown, all three stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.c01));
        mTabLayout.setOnTabSelectedListener(new RechargeTabListener(this));
        // PAGE_PRACTICE (2) is only in range here because getCount returns 3 when mInitialPage is
        // PAGE_PRACTICE.
        mViewPager.setCurrentItem(mInitialPage);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Pager adapter over the three fragments built in setupPager; it creates no fragment itself.
     */
    class RechargeAdapter extends aw {

        public RechargeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Example: opened with PAGE_STUDY_COIN (1) this gives 2 tabs, membership and study
            // coin; opened with PAGE_PRACTICE (2) it gives 3, adding the practice tab.
            return mInitialPage == PAGE_PRACTICE ? 3 : 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mMembershipFragment;
                case 1:
                    return mStudyCoinFragment;
                case 2:
                    return mPracticeFragment;
                default:
                    // Positions outside 0 to 2 fall back to the membership fragment.
                    return mMembershipFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    if (UserPrefs.isVip()) {
                        // members and non-members get the same title
                    }
                    return getString(R.string.vip_xufei);
                case 1:
                    return getString(R.string.recharge_xuebi);
                case 2:
                    return getString(R.string.recharge_practise);
                default:
                    return "会员";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Reports the order id through MemberCenterService; a successful result is ignored and a
     * failure is only logged under the wechat tag.
     */
    public void submitOrder(String orderId) {
        MemberCenterService service = new MemberCenterService();
        service.reportOrder(orderId).subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtils.d("wechat", "report order failed: " + e);
            }
        });
    }

    /**
     * Shows a loading message, then fetches member info and hands the result, on the main thread,
     * to RechargeRefreshSubscriber together with orderId. When called from the pay receiver, this
     * orderId is the part of extData before '#'.
     */
    public void refreshMemberInfo(String orderId) {
        showLoading("正在刷新会员信息");
        MemberCenterService service = new MemberCenterService();
        service.getMemberInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RechargeRefreshSubscriber(this, orderId));
    }

    /**
     * Used for cancelled and failed payments: the order is reported first, then an alert with the
     * message and an OK button is shown.
     */
    public void showPayMessage(String orderId, String message) {
        submitOrder(orderId);
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    private void showNoNetwork() {
        findViewById(R.id.rl_no_network_recharge).setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean visible) {
        findViewById(R.id.rl_progress_recharge).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
