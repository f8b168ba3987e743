/*
 * Hosts the recharge screen: onCreate reads the requested tab, red packet and subject from the
 * intent, registers a receiver for the "action_wechat" broadcast and asks the presenter for the
 * goods list. When onGoodListLoaded gets non-null data, setupTabs builds three fragments from the
 * member, coin and live-course lists and wires them to a ViewPager and TabLayout through
 * RechargePagerAdapter. WechatPayReceiver turns each WeChat pay response into either a membership
 * refresh or a payment query plus an alert. onPaySuccess saves the payment info, opens the success
 * screen and closes this one, and the receiver stays registered from onCreate until onDestroy.
 */
package com.allalix.haofenshu.mine.rechargeCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.base.BaseFragment;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.RechargeBinding;
import com.allalix.haofenshu.membercenter.activity.PaySuccessfullyActivity;
import com.allalix.haofenshu.mine.contract.RechargeContract;
import com.allalix.haofenshu.mine.presenter.RechargePresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements RechargeContract.RechargeView {
    /**
     * Intent extra keys read by readExtras; EXTRA_RED_PACKET holds a Serializable Coupons and the
     * other two hold ints.
     */
    public static final String EXTRA_RED_PACKET = "extra_red_packet";
    public static final String EXTRA_PAGE = "extra_page";
    public static final String EXTRA_SUBJECT = "extra_subject";
    /**
     * Value stored in subject when the launcher sends no EXTRA_SUBJECT.
     */
    public static final int NO_SUBJECT = -1;
    /**
     * Tab positions used by EXTRA_PAGE and by RechargePagerAdapter's switches; the tab listener's
     * analytics switch uses the same numbers 0, 1 and 2 as literals.
     */
    public static final int TAB_MEMBER = 0;
    public static final int TAB_COIN = 1;
    public static final int TAB_TUTOR = 2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MembershipFragment membershipFragment;
    private StudyCoinFragment studyCoinFragment;
    private LiveCourseFragment liveCourseFragment;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private WechatPayReceiver wechatReceiver;
    /**
     * Null until setupTabs runs, which happens only when the goods list comes back non-null; the
     * receiver checks it before touching the pager.
     */
    private RechargePagerAdapter pagerAdapter;
    /**
     * Tab to open once the pager exists, taken from EXTRA_PAGE with TAB_MEMBER as the default.
     */
    private int currentPage;
    private Coupons redPacket;
    private int subject;
    private RechargeContract.Presenter presenter;
    private RechargeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
        setupTitle(binding.title);
        // Extras are read before loadGoodList starts the request, so currentPage is already set
        // whenever setupTabs later uses it.
        readExtras();
        wechatReceiver = new WechatPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wechat");
        // From API 33 a context-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while older versions take
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatReceiver, filter);
        }
        presenter = new RechargePresenter(this);
        // Needs presenter to be assigned first, since loadGoodList calls into it.
        loadGoodList();
    }

    /**
     * 获取额外参数
     */
    private void readExtras() {
        currentPage = getIntent().getIntExtra(EXTRA_PAGE, TAB_MEMBER);
        redPacket = (Coupons) getIntent().getSerializableExtra(EXTRA_RED_PACKET);
        subject = getIntent().getIntExtra(EXTRA_SUBJECT, NO_SUBJECT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wechatReceiver);
    }

    /**
     * Returns the coupon passed in through EXTRA_RED_PACKET, or null when the launcher sent none.
     */
    public Coupons getRedPacket() {
        return redPacket;
    }

    /**
     * Shows a loading dialog that onGoodListLoaded hides whether or not data arrived.
     */
    private void loadGoodList() {
        showLoading("正在加载...");
        presenter.loadGoods();
    }

    @Override
    public void onGoodListLoaded(GoodList data) {
        // With null data no tabs are built, so the pager gets no adapter and pagerAdapter stays
        // null.
        if (data != null) {
            setupTabs(data);
        }
        hideLoading();
    }

    private void setupTabs(GoodList data) {
        // The raw ArrayList casts hand each list to its fragment factory; each fragment is built
        // once here and then returned by RechargePagerAdapter.getItem rather than created per
        // position.
        membershipFragment = MembershipFragment.newInstance((ArrayList) data.getMemberships());
        studyCoinFragment = StudyCoinFragment.newInstance((ArrayList) data.getStudyCoins());
        liveCourseFragment = LiveCourseFragment.newInstance((ArrayList) data.getLiveCourseMemberships());
        viewPager = binding.viewPager;
        pagerAdapter = new RechargePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Keeps one page on each side alive; with three pages and the middle one shown, all three
        // stay alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout = binding.tabLayout;
        //给Tabs设置适配器
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.c01));
        // Selecting a tab moves the pager to the same position and logs one analytics event per
        // tab; any position outside 0 to 2 only moves the pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());


                switch (tab.getPosition()) {
                    case 0:
                        MobclickAgent.onEvent(RechargeActivity.this, "click_addvalue_service_member_tab");
                        break;
                    case 1:
                        MobclickAgent.onEvent(RechargeActivity.this, "click_addvalue_service_coin_tab");
                        break;
                    case 2:
                        MobclickAgent.onEvent(RechargeActivity.this, "click_addvalue_service_tutor_tab");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the adapter is set so the requested tab is shown; ViewPager clamps
        // out-of-range values, so EXTRA_PAGE 5 opens the last tab, TAB_TUTOR.
        viewPager.setCurrentItem(currentPage);

    }



    /**
     * Asks the presenter about the state of a trade number; onPayFailed calls it after a cancelled
     * or failed payment.
     */
    public void queryPaymentResult(String tradeNo) {
        presenter.queryPayment(tradeNo);
    }

    /**
     * Called by the receiver after a successful payment; onPaySuccess is the method in this class
     * that hides the loading dialog shown here.
     */
    public void refreshMembership(String tradeNo) {
        showLoading("正在刷新会员信息");
        presenter.refreshMembership(tradeNo);
    }

    /**
     * 支付成功
     *
     * @param type     支付类型
     */
    @Override
    public void onPaySuccess(YxHttpResult<RePaymentInfo> resultResult, String type) {
        hideLoading();
        // Payment info is saved only for a result with code 0, but the success screen opens and
        // this activity finishes in every case, including a null result.
        if (resultResult != null && resultResult.getCode() == 0) {
            AppConfig.savePaymentInfo(resultResult.getData());
        }
        Intent intent = new Intent(this, PaySuccessfullyActivity.class);
        // type passes through unchanged as the "type" extra of PaySuccessfullyActivity.
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    public void onPayFailed(String tradeNO, String msg) {
        // The payment query is sent before the alert opens, so its reply can arrive while the
        // dialog is still showing; the OK button only closes the dialog.
        queryPaymentResult(tradeNO);
        ConfirmDialog.AlertDialogBuilder ab = new ConfirmDialog.AlertDialogBuilder(this);
        ab.setMessage(msg);
        ab.setPositiveButton(android.R.string.ok, null);
        ab.create().show();
    }

    @SuppressWarnings("WeakerAccess")
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @SuppressWarnings("WeakerAccess")
    public class WechatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "action_wechat" broadcast is handled; its extras are unpacked into a WeChat
            // PayResp.
            if (TextUtils.equals(intent.getAction(), "action_wechat")) {
                Bundle extras = intent.getExtras();
                PayResp mBaseResp = new PayResp();
                mBaseResp.fromBundle(extras);
                // extData is split on '#': for "A#B", tradeNo is "A" and goes to refreshMembership
                // on success, while no is "B" and goes to onPayFailed, which queries the payment
                // with it.
                final String tradeNo = mBaseResp.extData.split("#")[0];
                Logger.debug("wechat", "----" + mBaseResp.extData);
                final String no = mBaseResp.extData.split("#")[1];
                // Skipped when no goods list has built the pager; getItem returns the stored
                // fragment for the current page, and that fragment's onResume is called directly.
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.onResume();//强行刷新
                    }
                }
                // Only responses whose type is 5 are acted on; errCode 0 refreshes membership, -2
                // reports a cancel, and any other code reports a failure.
                if (mBaseResp.getType() == 5) {
                    if (mBaseResp.errCode == 0) {
                        refreshMembership(tradeNo);
                    } else if (mBaseResp.errCode == -2) {//用户取消
                        onPayFailed(no, "支付取消");
                    } else {//错误
                        onPayFailed(no, "支付失败");
                    }
                }

            }
        }
    }

    /**
     * Serves the three prebuilt fragments in TAB_MEMBER, TAB_COIN, TAB_TUTOR order, with getCount
     * fixed at 3.
     */
    class RechargePagerAdapter extends FragmentPagerAdapter {

        public RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fields set in setupTabs rather than new fragments; any position outside the
         * three tabs falls back to the membership fragment.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case TAB_MEMBER:
                default:
                    fragment = membershipFragment;
                    break;
                case TAB_COIN:
                    fragment = studyCoinFragment;
                    break;
                case TAB_TUTOR:
                    fragment = liveCourseFragment;
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from string resources for the three tab positions, with fixed text for
            // any other position.
            String title;
            switch (position) {
                case TAB_MEMBER:
                    if (AppConfig.isMember()) {
                    }
                    title = getString(R.string.vip_xufei);
                    break;
                case TAB_COIN:
                    title = getString(R.string.xuebi);
                    break;
                case TAB_TUTOR:
                    title = getString(R.string.recharge_course);
                    break;
                default:
                    title = "会员";
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Both overrides only delegate to FragmentPagerAdapter.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }


}
