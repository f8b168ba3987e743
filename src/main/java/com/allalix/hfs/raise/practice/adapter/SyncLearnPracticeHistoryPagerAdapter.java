/*
 * Pages through a learner's practice subjects, creating one history fragment per SubjectPractice
 * and titling each tab with the subject's display name. setData swaps the list and notifies the
 * pager. Because getItemPosition returns POSITION_NONE, the pager drops and rebuilds every page on
 * each change instead of keeping old fragments at their positions.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.hfs.raise.practice.fragment.SyncLearnPracticeHistorySubjectFragment;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.Collections;
import java.util.List;

public class SyncLearnPracticeHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<SubjectPractice> subjects;
    public SyncLearnPracticeHistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Before setData has run, the list is null and the pager shows no pages.
        return subjects == null ? 0: subjects.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment from the subject at that position.
        return SyncLearnPracticeHistorySubjectFragment.newInstance(subjects.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The Subject helper turns the record's subject value into its display name.
        return Subject.getSubjectName(subjects.get(position).getSubject());
    }

    public void setData (List<SubjectPractice> subjects) {
        if (subjects != null) {
            this.subjects = ListUtils.copy(subjects);
        } else {
            this.subjects = Collections.emptyList();
        }
        this.subjects = subjects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
