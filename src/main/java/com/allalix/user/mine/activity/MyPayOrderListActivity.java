/*
 * Shows orders in four tabs over a ViewPager. Each page is a PayOrderFragment made for the
 * PaymentStatus at the same index as its title. orderFragments maps each position to the fragment
 * last created or instantiated there, and selecting a page calls getData on that fragment so it
 * reloads.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;
import com.allalix.user.mine.enums.PaymentStatus;
import com.allalix.user.mine.fragment.PayOrderFragment;
import com.allalix.yxdnaui.YxTitleBar1b;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单页面
 */

@Route(path = "/user/activity/MyPayOrderListActivity")
public class MyPayOrderListActivity extends BaseActivity {

    @BindView(R.id.tabs)
    com.allalix.yxdnaui.TabLayout mOrderTabs;

    @BindView(R.id.title)
    YxTitleBar1b mTitleBar;

    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * These are parallel lists. getCount uses the titles while getItem indexes the statuses, so
     * both must keep the same length and order; index 1 pairs the second title with WAIT.
     */
    private List<String> tabTitles = Arrays.asList("全部","未付款","已完成","退款/售后");
    private List<PaymentStatus> paymentStatuses = Arrays.asList(PaymentStatus.ALL, PaymentStatus.WAIT,PaymentStatus.COMPLETE,PaymentStatus.CLOSE);
    private Map<Integer,PayOrderFragment> orderFragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypay_order_list);
        ButterKnife.bind(this);

        mPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        mTitleBar.getBottomView().setVisibility(View.GONE);
        mOrderTabs.setupWithViewPager(mPager);
        mOrderTabs.setTabMode(1);
        mOrderTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, HfsCommonPref.isRedTheme()?R.color.r25:R.color.y15));

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position has no entry until a fragment was created or instantiated for it, so
                // get may return null.
                if (orderFragments.get(position)!=null){
                    orderFragments.get(position).getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {


        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates; the orderFragments entry for the position is kept.
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        /**
         * The state adapter calls this only when it holds no fragment for the position. The new
         * fragment replaces any older map entry.
         */
        @Override
        public Fragment getItem(int position) {
            orderFragments.put(position, PayOrderFragment.newInstance(paymentStatuses.get(position).getValue()));
            return orderFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment it already holds or restored from saved state without
            // calling getItem, so recording the result keeps the map on the fragment actually
            // shown.
            Object item = super.instantiateItem(container, position);
            orderFragments.put(position, (PayOrderFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged destroy and rebuild all pages, which refreshes the
            // map through instantiateItem.
            return POSITION_NONE;
        }
    }

}
