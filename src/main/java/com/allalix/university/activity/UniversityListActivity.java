/*
 * Hosts two pages in a ViewPager, the full university list at index 0 and the target list at index
 * 1, switched by two tab labels or by swiping. Tab clicks and page changes both recolor the tabs,
 * so the highlighted tab follows the visible page. The activity listens on EventBus for
 * UniversityChangeEvent and, depending on which page reported the change, reloads the other list
 * through the fragment instances held in its fields. Registration happens in onCreate once the
 * views exist and is undone in onDestroy.
 */
package com.allalix.university.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.UniversityChangeEvent;
import com.allalix.university.R;
import com.allalix.university.fragment.AllUniversityFragment;
import com.allalix.university.fragment.TargetUniversityFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniversityListActivity extends BaseActivity implements View.OnClickListener {
    private MyPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private TextView allTab;
    private TextView targetTab;

    private AllUniversityFragment allFragment;
    private TargetUniversityFragment targetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_list);
        setEventId("wd_dxlb_self_in");
        // initViews runs before register, so the fragment fields are already set when the first
        // event can arrive.
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each register in onCreate is paired with this call, so events stop reaching the activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the fragment refreshes below touch views on the UI thread. Type
     * 2, posted by the all-universities adapter, reloads the target list; type 3, posted by the
     * target adapter, reloads the full list; type 1 reloads both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUniversityChangeEvent(UniversityChangeEvent event) {
        int fromPageType = event.getFromPageType();
        // 如果是从全部大学页面
        if (fromPageType == 2 || fromPageType == 1) {
            refreshTargetUniversities();
        }
        // 如果是从目标大学页面
        if (fromPageType == 3 || fromPageType == 1) {
            refreshAllUniversities();
        }
    }

    @Override
    public void onClick(View v) {
        // A click highlights the chosen tab with c01, dims the other with r14 and moves the pager.
        // onPageSelected sets the same pair, so a swipe and a click end in the same tab state.
        int id = v.getId();
        if (id == R.id.tv_all) {
            allTab.setTextColor(getResources().getColor(R.color.c01));
            targetTab.setTextColor(getResources().getColor(R.color.r14));
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_target) {
            allTab.setTextColor(getResources().getColor(R.color.r14));
            targetTab.setTextColor(getResources().getColor(R.color.c01));
            viewPager.setCurrentItem(1);
        }
    }

    private void initViews() {
        allTab = findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);
        targetTab = findViewById(R.id.tv_target);
        targetTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new MyPagerChangeListener());
        initFragments();
    }

    /**
     * Both fragments are built once here and handed out by the adapter. The refresh methods call
     * into the instances the pager holds, which instantiateItem keeps (restored ones too).
     */
    private void initFragments() {
        allFragment = AllUniversityFragment.newInstance();
        targetFragment = TargetUniversityFragment.newInstance();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 刷新目标大学列表
     */
    private void refreshTargetUniversities() {
        // isAdded skips the refresh when the fragment is not attached to the activity. The refresh
        // is dropped, not queued.
        if (targetFragment != null && targetFragment.isAdded()) {
            targetFragment.getUniversity();
        }
    }

    /**
     * 刷新全部大学列表
     */
    private void refreshAllUniversities() {
        if (allFragment != null && allFragment.isAdded()) {
            allFragment.getUniversityAll(true);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Every position other than 0 maps to the target fragment. With getCount at 2, that is
            // only position 1.
            if (i == 0) {
                return allFragment;
            } else {
                return targetFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds, such as one restored
            // after recreation, without calling getItem. The casts rely on position 0 always
            // holding an AllUniversityFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                allFragment = (AllUniversityFragment) fragment;
            } else {
                targetFragment = (TargetUniversityFragment) fragment;
            }
            return fragment;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Same colors as the matching tab click in onClick: index 0 highlights the all tab,
            // any other index the target tab.
            if (position == 0) {
                allTab.setTextColor(getResources().getColor(R.color.c01));
                targetTab.setTextColor(getResources().getColor(R.color.r14));
            } else {
                allTab.setTextColor(getResources().getColor(R.color.r14));
                targetTab.setTextColor(getResources().getColor(R.color.c01));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
