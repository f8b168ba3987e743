/*
 * Pages through WrongDetail items in one of two modes fixed at construction. Mode 0 builds a
 * practice fragment for each position, and any other value builds a student review fragment. Each
 * fragment gets the subject and its position. setData replaces the list, and POSITION_NONE forces
 * all pages to be rebuilt after every change.
 */
package com.allalix.exam.error.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.exam.error.fragment.ErrorItemDetailPracticeFragment;
import com.allalix.exam.error.fragment.ErrorItemDetailReviewStudentFragment;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;

public class ErrorItemDetailStudentPagerAdapter extends FragmentStatePagerAdapter {


    private List<WrongDetail> data;
    /**
     * Fixed for the adapter's life, so every page it builds has the same kind.
     */
    private int mode;
    private String subject;

    public ErrorItemDetailStudentPagerAdapter(FragmentManager fm, int mode, String subject) {
        super(fm);
        this.mode = mode;
        this.subject = subject;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 pages, so setData must be called before any page appears.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public void setData(List<WrongDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseFragment getItem(int position) {
        // 0 shows the practice page, anything else the review page
        if (mode == 0) {
            return ErrorItemDetailPracticeFragment.getInstance(subject, position);
        } else {
            return ErrorItemDetailReviewStudentFragment.getInstance(subject, position);
        }
    }

    /**
     * Returning POSITION_NONE drops every existing page on notifyDataSetChanged, so after setData
     * each position is rebuilt with fresh data.
     */
    @Override
    public int getItemPosition(Object object) {
        // 覆写该方法
        return POSITION_NONE;
    }
}
