/*
 * Hosts a two-page pager that shows the full university list on page 0 and the target list on page
 * 1, with two tab labels kept in step with it. Tab clicks move the pager, and page changes recolor
 * the tabs. While the activity lives, it listens on EventBus for university changes and asks the
 * matching fragment to force a refresh. It reaches each fragment through fields that the adapter
 * keeps pointed at the instances actually shown.
 */
package com.allalix.haofenshu.university.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.event.UniversityChangeEvent;
import com.allalix.haofenshu.university.fragment.UniversityAllFragment;
import com.allalix.haofenshu.university.fragment.UniversityTargetFragment;
import com.allalix.haofenshu.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniversityListActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = UniversityListActivity.class.getSimpleName();

    private ViewPager viewPager;
    private TitleView titleView;
    private UniversityPagerAdapter pagerAdapter;
    private TextView allTab, targetTab;

    private UniversityAllFragment allFragment;//全部
    private UniversityTargetFragment targetFragment;//目标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_list);
        logEvent("wd_dxlb_self_in");
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, this::onBackClick);
        titleView.setStyle(1);
        titleView.setTitle("大学列表");
        initViews();
        // Paired with the unregister in onDestroy, so events reach this activity only between
        // creation and destruction.
        EventBus.getDefault().register(this);
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the fragment refresh calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUniversityChange(UniversityChangeEvent event) {
        // fromPageType 1 refreshes both pages, 2 only the target page and 3 only the full list;
        // any other value does nothing.
        int type = event.fromPageType;
        if (type == 2 || type == 1) {
            refreshTargetFragment();
        }
        if (type == 3 || type == 1) {
            refreshAllFragment();
        }
    }


    private void initViews() {
        allTab = (TextView) findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);
        targetTab = (TextView) findViewById(R.id.tv_target);
        targetTab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener());

        initFragments();
    }

    @Override
    public void onClick(View view) {
        // The selected tab gets color c01 and the other gets r14. Colors are also set here because
        // setCurrentItem fires onPageSelected only when the page actually changes, so a click on
        // the current tab would otherwise not recolor.
        switch (view.getId()) {
            case R.id.tv_all:
                allTab.setTextColor(getResources().getColor(R.color.c01));
                targetTab.setTextColor(getResources().getColor(R.color.r14));
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_target:
                allTab.setTextColor(getResources().getColor(R.color.r14));
                targetTab.setTextColor(getResources().getColor(R.color.c01));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Any position other than 0 is treated as the target page, matching the adapter's two
            // pages.
            if (i == 0)//全部
            {
                allTab.setTextColor(getResources().getColor(R.color.c01));
                targetTab.setTextColor(getResources().getColor(R.color.r14));
            } else //目标
            {
                allTab.setTextColor(getResources().getColor(R.color.r14));
                targetTab.setTextColor(getResources().getColor(R.color.c01));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Both fragments are created up front, so the refresh methods hold references before the pager
     * shows them, and getItem hands out these same instances.
     */
    private void initFragments() {
        allFragment = UniversityAllFragment.newInstance();
        targetFragment = UniversityTargetFragment.newInstance();
        pagerAdapter = new UniversityPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private class UniversityPagerAdapter extends FragmentPagerAdapter {

        public UniversityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return allFragment;
            } else {
                return targetFragment;
            }
        }

        /**
         * When the FragmentManager already holds a fragment for a position, as after recreation,
         * FragmentPagerAdapter reuses it instead of calling getItem. The fields are overwritten
         * here with the instances actually shown, so refreshes reach them rather than the
         * unattached copies from initFragments.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                allFragment = (UniversityAllFragment) fragment;
            } else {
                targetFragment = (UniversityTargetFragment) fragment;
            }
            return fragment;
        }
    }


    private void refreshAllFragment() {
        // The isAdded check skips a fragment that is not attached, so refresh is only called on a
        // live fragment.
        if (allFragment != null && allFragment.isAdded()) {
            allFragment.refresh(true);//强制刷新全部
        }
    }

    private void refreshTargetFragment() {
        if (targetFragment != null && targetFragment.isAdded()) {
            targetFragment.forceRefresh();//强制刷新目标院校
        }
    }
}
