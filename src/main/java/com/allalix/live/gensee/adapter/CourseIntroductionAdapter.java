/*
 * Serves a fixed list of fragments as pager pages, with titles from a parallel list. The page
 * count comes from the titles, so both lists must be index-aligned and equal in length.
 */
package com.allalix.live.gensee.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allalix.hfs.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionAdapter extends FragmentPagerAdapter {

    ArrayList<BaseFragment> fragments;
    List<String> titles;

    public CourseIntroductionAdapter(FragmentManager fm, ArrayList<BaseFragment>
            fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls this only when no fragment for
        // the position is attached yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
