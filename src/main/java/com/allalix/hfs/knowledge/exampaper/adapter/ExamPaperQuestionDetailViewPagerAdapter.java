/*
 * Gives a ViewPager one QuestionDetailFragment per exam question, packing the question's id,
 * blocks, description, first type and difficulty into the fragment's bundle. setData swaps the
 * list and refreshes it. getItemPosition makes the pager rebuild its pages after each refresh.
 */
package com.allalix.hfs.knowledge.exampaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.hfs.knowledge.examquestion.fragment.QuestionDetailFragment;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

import java.io.Serializable;
import java.util.List;

public class ExamPaperQuestionDetailViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ExamPaperQuestionList.ExamPaperQuestion> questions;

    private Context context;

    public ExamPaperQuestionDetailViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 pages.
        return (questions == null || questions.size() == 0) ? 0 : questions.size();
    }


    @Override
    public Fragment getItem(int position) {

        if (questions != null && questions.size() != 0) {
            ExamPaperQuestionList.ExamPaperQuestion question = questions.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("key_question_id", question.getId());
            bundle.putSerializable("key_question_block", question.getBlocks());
            // The description is cast to Serializable, so the runtime object must implement it or
            // the cast throws a ClassCastException.
            bundle.putSerializable("key_question_description", (Serializable) question.getDescription());
            // Only the first listed type is passed on, so the blocks must hold at least one type.
            bundle.putString("key_question_type", question.getBlocks().getTypes().get(0));
            bundle.putInt("key_question_difficulty", question.getDifficulty());

            return QuestionDetailFragment.getInstance(bundle);
        } else {
            // Reached only when there are no questions, in which case getCount already reports 0
            // pages.
            return null;
        }


    }


    public void setData(List<ExamPaperQuestionList.ExamPaperQuestion> data) {
        questions = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and recreate each fragment
        // on notifyDataSetChanged. Without it, FragmentStatePagerAdapter keeps the old fragments,
        // and setData would not show the new questions.
        return POSITION_NONE;
    }
}
