/*
 * Credit mall home screen, reachable through its route path. It shows the point balance, an
 * auto-scrolling ad banner and a one-tab pager holding a GoodsListFragment. onCreate binds the
 * views, asks AdPresenter for ads at 105 and CreditMallHomePresenter for home data, and the
 * results return through updateAds and onGetCurrencyInfo. The balance is cached in CreditPref, and
 * onResume and updateCredit read it back from there. Taps on the title bar and the gift button
 * record an event and open the exchange record or gift list screen.
 */
package com.allalix.hfs.credit.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.ad.BannerAdapter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.view.GiftListActivity;
import com.allalix.hfs.credit.mall.fragment.GoodsListFragment;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.CreditMallHomePresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.enums.GoodsFrom;

import java.util.Arrays;
import java.util.List;

@Route(path = "/credit/activity/CreditMallActivity")
public class CreditMallActivity extends BaseActivity
        implements AdContract.View, CreditMallContract.CreditMallHomeView {

    /**
     * Intent extra for the starting tab; a value at or past the fragment count is ignored.
     */
    public final static String INDEX = "index";

    /**
     * Intent extra read into isFromTask, defaulting to false.
     */
    public final static String IS_FROM_TASK = "is_from_task";


    @BindView(2131428524)
    ViewPager mPager;
    @BindView(2131428245)
    TabLayout mTabs;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollableLayout;
    @BindView(2131428289)
    YxTitleBar3a mTitleBar;
    @BindView(2131427724)
    View mGiftsIv;

    @BindView(R.id.ad_banner)
    AutoScrollViewPager mAdViewPager;
    @BindView(2131427776)
    CirclePageIndicator mIndicator;
    @BindView(R.id.banner_fl)
    FrameLayout mBannerFl;
    @BindView(R.id.earnCredit)
    android.widget.TextView mEarnCreditTv;
    @BindView(R.id.creditCount)
    TextView mCreditCountTv;

    private int currentTabIndex;

    private boolean isFromTask;

    private AdPresenter adPresenter;

    /**
     * Callers pass a non-empty list; updateAds checks this before calling.
     */
    private void showBanner(final List<AdData> adDatas){
        BannerAdapter bannerAdapter = new BannerAdapter(context(), 105,adDatas);
        mAdViewPager.setInterval(3000);
        mAdViewPager.setAutoScrollDurationFactor(4);
        mAdViewPager.setAdapter(bannerAdapter);
        mIndicator.setViewPager(mAdViewPager);
        // With a single ad there is nothing to page through, so the indicator is hidden.
        mIndicator.setVisibility(adDatas.size()>1?View.VISIBLE:View.GONE);
        mAdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (adDatas != null && adDatas.size() > position) {
                    AdData adData = adDatas.get(position);
                    adData.getId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdViewPager.startAutoScroll();
    }

    /**
     * Shared by the pager adapter and the page listener. Its order and length must match the
     * titles array in CreditMallPagerAdapter, which currently has one entry.
     */
    private List<BaseFragment> fragments = Arrays.asList(
            GoodsListFragment.newInstance(GoodsFrom.HAOFENSHU.getValue())
    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditmall);
        ButterKnife.bind(this);

        adPresenter = new AdPresenter(this);
        adPresenter.getAds(105);

        // Defaults to the first tab when the extra is absent.
        currentTabIndex = getIntent().getIntExtra(INDEX, 0);
        new CreditMallHomePresenter(this).loadHome();
        mTitleBar.getRightTitleView().setOnClickListener((v) -> {
                UmengEvent.onEvent(this,"jf_sc_Bdhjl");
                startActivity(new Intent(this, CreditExchangeRecordActivity.class));
        });
        mGiftsIv.setOnClickListener((view) -> {
            UmengEvent.onEvent(this,"jf_sc_Bsczl");
            startActivity(new Intent(this, GiftListActivity.class));
        });
        mPager.setAdapter(new CreditMallPagerAdapter(getSupportFragmentManager()));
        mTabs.setupWithViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                UmengEvent.onEvent(CreditMallActivity.this, position == 0 ? "jf_sc_Bhg" : "jf_sc_Bcj");
                if (fragments != null && fragments.size() > 0) {
                    // Points the scrollable layout at the selected page's fragment, so every entry
                    // in fragments must be a GoodsListFragment or this cast fails.
                    mScrollableLayout.getHelper().setCurrentScrollableContainer((GoodsListFragment)fragments.get(position));
                }
                // The gift button is shown only while the first tab is selected.
                if(position > 0){
                    mGiftsIv.setVisibility(View.GONE);
                }else{
                    mGiftsIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // An index at or past fragments.size() is skipped, leaving the pager on its first page.
        if (currentTabIndex < fragments.size()) {
            mPager.setCurrentItem(currentTabIndex);
        }

        isFromTask = getIntent().getBooleanExtra(IS_FROM_TASK, false);
    }

    @Override
    public void onGetCurrencyInfo(int userPoint, float exchangeRate, int currencyType) {
        CreditPref.setCreditPoints(userPoint);
        mCreditCountTv.setText(userPoint + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cached balance on every resume, which picks up changes written to CreditPref
        // while this screen was hidden.
        mCreditCountTv.setText(CreditPref.getCreditPoints() + "");
    }

    @Override
    public void updateAds(List<AdData> datas, int flag) {
        // Only results for 105, the location requested in onCreate, are handled here; a null or
        // empty list hides the banner frame.
        if(flag == 105){
            if(null != datas && datas.size() > 0){
                mBannerFl.setVisibility(View.VISIBLE);
                showBanner(datas);
            }else{
                mBannerFl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAdsFail(int location) {

    }

    public class CreditMallPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount comes from this array, so adding a page means adding a title here and a
         * fragment to fragments.
         */
        private String[] titles = {"积分商城"};

        public CreditMallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Subtracts the spent points from the cached balance and shows the result; a cached 500 with
     * point 120 stores and shows 380.
     */
    public void updateCredit(int point){
        CreditPref.setCreditPoints(CreditPref.getCreditPoints()-point);
        mCreditCountTv.setText(CreditPref.getCreditPoints()+"");
    }

}
