/*
 * Pages through raise-book questions in a ViewPager, creating one RaiseBookQuestionDetailFragment
 * per question along with the book name. setData swaps in a new list and refreshes the pager.
 */
package com.allalix.hfs.knowledge.raisebook.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.hfs.knowledge.raisebook.fragment.RaiseBookQuestionDetailFragment;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.util.List;

public class RaiseBookQuestionDetailViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions;

    private String raiseBookName;

    public RaiseBookQuestionDetailViewPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    public void setRaiseBookName(String raiseBookName) {
        this.raiseBookName = raiseBookName;
    }

    @Override
    public int getCount() {
        return questions == null || questions.size() == 0 ? 0 : questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 0 for a null or empty list, so the null branch is reached only if the pager
        // asks anyway.
        return questions == null || questions.size() == 0 ? null :
                RaiseBookQuestionDetailFragment.getInstance(raiseBookName,
                        questions.get(position));
    }

    public void setData(List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after setData every existing page is dropped and
        // rebuilt from the new list.
        return -2;
    }
}
