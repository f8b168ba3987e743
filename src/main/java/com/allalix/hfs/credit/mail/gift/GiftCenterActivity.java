/*
 * Shows a three-page gift screen: a TabLayout tied to a ViewPager whose pages are three
 * GiftCenterBaseFragment instances created in onCreate. onCreate binds the views and fills the
 * fragment list. It then compares the "wish_time" extra with the cached last wish time to decide
 * whether the third tab gets an unread dot, and only after that builds the pager and the tabs. The
 * dot can be cleared later through hideWishNotice.
 */
package com.allalix.hfs.credit.mail.gift;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterBaseFragment;
import com.allalix.hfs.credit.mail.gift.fragment.GiveGiftsFragment;
import com.allalix.hfs.credit.mail.gift.fragment.ReceiveGiftsFragment;
import com.allalix.hfs.credit.mail.gift.fragment.WishGiftsFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/credit/GiftCenterActivity")
public class GiftCenterActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Page order here, the tabTitles order and the adapter's fixed count of 3 must all agree;
     * index 2 is the only tab that can carry the unread dot.
     */
    private List<GiftCenterBaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"收到的礼物", "赠送记录", "许愿请求"};

    /**
     * Set once in onCreate before the tabs are built, and read only when the third tab is created.
     */
    private boolean hasUnreadWish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_center);
        ButterKnife.bind(this);
        fragments.add(ReceiveGiftsFragment.newInstance());
        fragments.add(GiveGiftsFragment.newInstance());
        fragments.add(WishGiftsFragment.newInstance());
        // A missing extra reads as 0, so the dot then shows only if the cached time is below 0.
        // Example: an extra of 1500 against a cached 1000 sets the flag; 1000 against 1000 does
        // not, because the test is strictly greater.
        long wishTime = getIntent().getLongExtra("wish_time", 0);
        hasUnreadWish = wishTime > UserInfoSPCache.getMailWishLastTime();
        // Must come after the fragment list is filled, because the adapter serves pages straight
        // from that list.
        setupViewPager();
    }

    void setupViewPager() {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        //添加Tab
        for (int i = 0; i < fragments.size(); i++) {
            // Tabs are added by hand with the custom tab layout rather than taken from the
            // adapter's titles, one tab per fragment.
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.tab_gift_center);
            tab.setText(tabTitles[i]);
            if (i == 2 && hasUnreadWish) {
                tab.setIcon(R.drawable.circle_r01_7dp);
            }
            mTabLayout.addTab(tab);
        }
        //绑定关系
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // Together with the tab listener above, this links both ways: tapping a tab moves the
        // pager, and swiping the pager moves the tab indicator.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setCurrentItem(0);
    }

    /**
     * Clears the icon of the tab at position; getTabAt returns null for a position outside the tab
     * range, so such a call does nothing.
     */
    public void hideWishNotice(int position) {
        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
        if (tabAt != null) {
            tabAt.setIcon(null);
        }
    }

    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //根据position返回对应位置的Fragment即可
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3, so getItem and getPageTitle index fragments and tabTitles only up to 2;
            // changing the page list means changing this too.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //重写该方法，返回每个页卡标题的名称
            return tabTitles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
