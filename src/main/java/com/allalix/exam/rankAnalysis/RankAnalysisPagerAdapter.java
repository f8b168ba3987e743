/*
 * Turns an exam's paper list into pager pages. With several papers, page 0 is a whole-exam summary
 * and each later page covers one paper; a single paper gives just one paper page. setData swaps
 * the list and forces every page to be rebuilt. Versioned item ids make sure new fragments are
 * created rather than ones restored from the old list. The mode and sample flag are passed into
 * each page fragment when it is created.
 */
package com.allalix.exam.rankAnalysis;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.List;

public class RankAnalysisPagerAdapter extends FragmentPagerAdapter {

    private List<PaperBrief> papers;
    // Bumped on every setData so fragment tags from an earlier list are not reused.
    private int dataVersion;

    private ExamMode examMode = ExamMode.OHTER;
    private String examId;
    private boolean isSample;

    public RankAnalysisPagerAdapter(FragmentManager fm, String examId, boolean isSample) {
        super(fm);
        this.examId = examId;
        this.isSample = isSample;
    }

    public void setExamMode(ExamMode examMode) {
        this.examMode = examMode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The version sits in the upper 32 bits and the position in the lower ones. For example,
        // version 2 and position 3 give 2<<32 | 3 = 8589934595. FragmentPagerAdapter builds its
        // fragment tags from this id.
        return ((long) dataVersion << 32) | position;
    }

    @Override
    public int getCount() {
        if (CommonUtils.isEmpty(papers)) {
            return 0;
        }
        // A single paper gets no extra "all" page
        if (papers.size() == 1) {
            return 1;
        }
        // Example: 3 papers give 4 pages, and page 2 shows papers.get(1).
        return papers.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            // A count of 1 means exactly one paper, so page 0 shows that paper instead of the
            // summary.
            if (getCount() == 1) {
                PaperBrief paperBrief = papers.get(position);
                return RankAnalysisPaperFragment.newInstance(examId, paperBrief, isSample, examMode);
            } else {
                return RankAnalysisAllFragment.newInstance(examId, isSample, examMode);
            }

        } else {
            PaperBrief paperBrief = papers.get(position - 1);
            return RankAnalysisPaperFragment.newInstance(examId, paperBrief, isSample, examMode);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            if (getCount() == 1) {
                return papers.get(position).getSubject();
            }
            // Title of the summary page, used only when there are two or more papers.
            return "全部";
        } else {
            return papers.get(position - 1).getSubject();
        }
    }


    public void setData(List<PaperBrief> beans) {
        papers = beans;
        dataVersion++;
        notifyDataSetChanged();
    }
}
