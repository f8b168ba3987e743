/*
 * Hosts two MyCourseFragment pages in a ViewPager under a TabLayout: position 0 loads state 2 and
 * position 1 loads state 1, each with its own tab title. The root view and page list are created
 * once and reused, while the view bindings and pager adapter are redone on each onCreateView.
 * onDestroyView releases the binding taken in onCreateView, and onViewCreated then sets the tab
 * mode on the bound tab layout.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.yxdnaui.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLiveCourseFragment extends BaseFragment {


    @BindView(R2.id.tabs)
    TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;


    /**
     * Holds the binding from the latest onCreateView; onDestroyView unbinds it, so each view
     * creation must assign a fresh one.
     */
    Unbinder unbinder;
    private View rootView;
    private List<BaseFragment> fragments;
    private MyPagerAdapter pagerAdapter;
    private List<String> titles;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Pages and titles are built once and stay index-aligned, so tab 0 titles the state-2 page and
     * tab 1 the state-1 page.
     */
    private void setupViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MyCourseFragment.newInstance(2));
            fragments.add(MyCourseFragment.newInstance(1));
            titles = new ArrayList<>();
            titles.add("待上课程");
            titles.add("结束课程");
        }
        // The child fragment manager makes the pages children of this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Selecting a tab moves the pager to the same position.
        // The retained root view keeps the same tab layout, so the listener is added only once.
        if (tabSelectedListener == null) {
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, e.g. selecting tab 1 shows
                // the state-1 page.
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
            }
        };
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_my_live_course, container, false);
            ButterKnife.bind(this, rootView);

        }
        // Rebind on every view creation, since onDestroyView clears the bindings
        unbinder = ButterKnife.bind(this, rootView);
        // Runs on every view creation, so a new adapter is attached each time; the tab listener is
        // attached only once.
        setupViewPager();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mTabLayout, so the field is set here.
        mTabLayout.setTabMode(1);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments;
        List<String> titles;

        /**
         * Holds the fragment's own lists by reference, so both sides see the same entries.
         */
        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from titles while getItem indexes fragments, so both lists must keep the
            // same length.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
