/*
 * Pages a fixed list of fragments in a tab pager. Tab 0 gets a fixed overall title, and each later
 * tab is titled with the subject of paperBriefs at position minus one. paperBriefs therefore needs
 * one entry for every fragment after the first; for example, three fragments need two briefs.
 */
package com.allalix.exam.associated;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.List;

/**
 * 汇总TabFragment的Adapter
 */

public class AssociatedAdapter extends FragmentPagerAdapter{
    private List<BaseFragment> fragments;
    private List<PaperBrief> paperBriefs;

    public AssociatedAdapter(FragmentManager fm, List<BaseFragment> fragments, List<PaperBrief> paperBriefs) {
        super(fm);
        this.paperBriefs = paperBriefs;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return fragments.get(0);
        } else {
            return fragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "全部";
        }
        return paperBriefs.get(position - 1).getSubject();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are rebuilt rather than kept.
        return POSITION_NONE;
    }
}
