/*
 * Shows five reading lists as tabs over a ViewPager: a MyColumnFragment page, then ReadFragment
 * pages made with 1 to 4, titled from a parallel list. Selecting a tab while hasOpen is under 5
 * fetches the fragment the pager holds for that position and calls startLoadData on it. hasOpen is
 * changed only through setmHasOpen.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;
import com.allalix.user.mine.fragment.MyColumnFragment;
import com.allalix.user.mine.fragment.ReadBaseFragment;
import com.allalix.user.mine.fragment.ReadFragment;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar1b;

import java.util.ArrayList;
import java.util.List;

public class MyReadActivity extends BaseActivity {

    @BindView(R.id.title)
    YxTitleBar1b mTitle;

    @BindView(R.id.read_tabs)
    TabLayout mReadTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private List<String> titles;
    private List<ReadBaseFragment> fragments;
    private MyPagerAdapter pagerAdapter;
    /**
     * Gates loading on tab selection: startLoadData is called only while this is below 5.
     */
    private int hasOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_read);
        ButterKnife.bind(this);
        initViewPager();
    }

    /**
     * 初始化ViewPager和标题
     */
    private void initViewPager() {
        // Built only while fragments is null. Both lists must stay the same length, since
        // MyPagerAdapter counts titles but indexes fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MyColumnFragment.getInstance());
            fragments.add(ReadFragment.getInstance(1));
            fragments.add(ReadFragment.getInstance(2));
            fragments.add(ReadFragment.getInstance(3));
            fragments.add(ReadFragment.getInstance(4));
            titles = new ArrayList<>();
            titles.add("我的栏目");
            titles.add("我的收藏");
            titles.add("我的点赞");
            titles.add("我的分享");
            titles.add("浏览历史");
        }
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        mReadTabs.setupWithViewPager(mViewpager);
        mReadTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (hasOpen < 5) {
                    // instantiateItem returns the fragment the FragmentManager already holds for
                    // this position, or adds one from the list in a pending transaction that
                    // finishUpdate commits. Using the returned item reaches the instance the pager
                    // shows, even after the manager restored fragments.
                    pagerAdapter.startUpdate(mViewpager);
                    Object item = pagerAdapter.instantiateItem(mViewpager, position);
                    pagerAdapter.finishUpdate(mViewpager);
                    ((ReadBaseFragment) item).startLoadData();
                }
                selectTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewpager.setCurrentItem(0);
        selectTab(0);
        // A limit of 4 keeps all five pages alive on either side of the current one, so switching
        // tabs destroys none.
        mViewpager.setOffscreenPageLimit(4);
    }

    /**
     * Empty, so the calls with 0 and with the selected position have no effect.
     */
    private void selectTab(int position) {}

    /**
     * FragmentPagerAdapter asks getItem only when the FragmentManager holds no fragment for a
     * position, so the list instances are used just for first creation.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<ReadBaseFragment> fragments;
        List<String> titles;

        public MyPagerAdapter(FragmentManager fm, List<ReadBaseFragment> fragments,
                              List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public int getmHasOpen() {
        return hasOpen;
    }

    public void setmHasOpen(int hasOpen) {
        this.hasOpen = hasOpen;
    }
}
