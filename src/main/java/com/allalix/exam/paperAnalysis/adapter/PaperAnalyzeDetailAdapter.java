/*
 * Turns a list of paper questions into swipeable pages, one detail fragment per question. The
 * constructor fixes the paper id, exam id and answer-visibility flag shared by every page, and
 * setData supplies the question list. Because every fragment reports POSITION_NONE, each data
 * change rebuilds all pages rather than reusing them.
 */
package com.allalix.exam.paperAnalysis.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.allalix.exam.paperAnalysis.fragment.PaperAnalyzeDetailFragment;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.List;

/**
 * Des: 试卷题目动过详情adapter
 */

public class PaperAnalyzeDetailAdapter extends FragmentStatePagerAdapter {


    private Context context;//上下文
    private List<PaperQuestionDetail.QuestionListBean> questions;//试卷题目数据
    private boolean showAnswer = false; //是否显示答案
    //试卷id
    private String paperId;
    //考试id
    private String examId;

    /**
     * The showBigQuestion argument is stored as the showAnswer flag passed to every page.
     */
    public PaperAnalyzeDetailAdapter(FragmentManager fm, Context context,String paperId,String examId, boolean showBigQuestion) {
        super(fm);
        this.context = context;
        this.showAnswer = showBigQuestion;
        this.paperId=paperId;
        this.examId=examId;
    }

    /**
     * @return Fragment实例数量
     */
    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so the pager shows nothing until setData is
        // called.
        if (questions != null && questions.size() > 0) {
            return questions.size();
        } else {
            return 0;
        }
    }


    /**
     * @return 生成Fragment实例
     */
    @Override
    public Fragment getItem(int i) {
        // getItem is only asked for positions below getCount, so the null branch is reached only
        // if the list is emptied between calls.
        if (questions != null && questions.size() > 0) {
            return PaperAnalyzeDetailFragment.newInstance(questions.get(i), paperId,examId, showAnswer);
        } else {
            return null;
        }
    }

    /**
     * Replaces the list reference without copying it and makes the pager re-query its pages.
     */
    public void setData(List<PaperQuestionDetail.QuestionListBean> data) {
        this.questions = data;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every fragment on notifyDataSetChanged;
     * without it, pages already built would keep showing old questions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
