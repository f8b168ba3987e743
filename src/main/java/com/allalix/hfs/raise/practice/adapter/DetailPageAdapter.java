/*
 * Feeds a caller-built list of knowledge-detail fragments into a pager, and titles each page from
 * a fixed three-entry array using the same position.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allalix.hfs.raise.practice.fragment.KnowledgeDetailFragment;

import java.util.List;

public class DetailPageAdapter extends FragmentPagerAdapter{

    private final List<KnowledgeDetailFragment> fragments;
    /**
     * Titles are matched to fragments by index, so the fragment list should hold no more than
     * three entries, or getPageTitle would index past this array.
     */
    private String[] titles = new String[] {"考试权重", "知识讲解", "已考题目"};

    public DetailPageAdapter(FragmentManager fm, List<KnowledgeDetailFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instances, so the list must stay unchanged while the pager uses
        // it.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
