/*
 * Pages through WrongDetail items, one ErrorItemDetailReviewParentFragment per item. Each fragment
 * receives only the subject and its position, not the item itself. setData swaps the list and
 * notifies, and because getItemPosition answers POSITION_NONE, every page is rebuilt after each
 * swap.
 */
package com.allalix.exam.error.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.exam.error.fragment.ErrorItemDetailReviewParentFragment;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;

public class ErrorItemDetailParentPagerAdapter extends FragmentStatePagerAdapter {
    private List<WrongDetail> data;
    private String subject;

    public ErrorItemDetailParentPagerAdapter(FragmentManager fm, String subject) {
        super(fm);
        this.subject = subject;
    }

    /**
     * POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged, so
     * pages built from an older list are not kept.
     */
    @Override
    public int getItemPosition(Object object) {
        // 覆写该方法
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // When the list is null or empty, getCount is 0, so the pager never asks for a page and
        // the null return is not reached.
        if (data != null && data.size() > 0) {
            return ErrorItemDetailReviewParentFragment.getInstance(subject, position);
        }
        return null;
    }

    public void setData(List<WrongDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
