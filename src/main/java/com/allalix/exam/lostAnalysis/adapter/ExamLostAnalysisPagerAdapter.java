/*
 * Supplies one ExamLostAnalysisSubjectFragment per paper brief, titled with the paper's subject
 * and given the exam id and sample flag fixed at construction. Until setData is called it reports
 * zero pages and empty titles.
 */
package com.allalix.exam.lostAnalysis.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allalix.exam.lostAnalysis.fragment.ExamLostAnalysisSubjectFragment;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.List;

public class ExamLostAnalysisPagerAdapter extends FragmentPagerAdapter {

    private List<PaperBrief> papers;
    private String examId;
    private boolean isSample;

    public ExamLostAnalysisPagerAdapter(FragmentManager fm,String examId,boolean isSample) {
        super(fm);
        this.examId = examId;
        this.isSample = isSample;
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment is returned only when there are no papers, and getCount reports 0 in
        // that case.
        if(papers != null && papers.size() != 0)
            return ExamLostAnalysisSubjectFragment.getInstance(examId,papers.get(position).getPaperId(),papers.get(position).getSubject(),isSample);
        return null;
    }

    @Override
    public int getCount() {
        if(papers != null && papers.size() != 0)
            return papers.size();
        return 0;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(papers != null && papers.size() != 0)
            return papers.get(position).getSubject();
        return "";
    }

    /**
     * Stores the caller's list reference and notifies the pager.
     */
    public void setData(List<PaperBrief> papers){
        this.papers = papers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as changed after
        // notifyDataSetChanged, so it asks the adapter for the pages again instead of keeping them
        // in place.
        return POSITION_NONE;
    }
}
