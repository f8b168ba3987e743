/*
 * Fills a RecyclerView with one row per paper of an exam overview. setExamOverView replaces the
 * held papers and refreshes the whole list. Each bound row shows the paper's subject and its score
 * over full marks.
 */
package com.allalix.exam.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.PaperOverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject grid of the score report: each paper's subject with its score out of full marks.
 */
public class ItemScoreSubjectAdapter extends RecyclerView.Adapter<ItemScoreSubjectAdapter.ViewHolder> {

    private final Context context;
    private final String examId;
    /**
     * The adapter's own list. setExamOverView copies the entries into it, so changes to the
     * overview's list do not show until setExamOverView is called again.
     */
    private final List<PaperOverView> papers = new ArrayList<>();

    public ItemScoreSubjectAdapter(Context context, String examId) {
        this.context = context;
        this.examId = examId;
    }

    /**
     * A null overview, or one with no paper list, clears the grid to zero rows.
     */
    public void setExamOverView(ExamOverView examOverView) {
        papers.clear();
        if (examOverView != null && examOverView.getPapers() != null) {
            papers.addAll(examOverView.getPapers());
        }
        // notifyDataSetChanged redraws every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaperOverView paper = papers.get(position);
        holder.subjectView.setText(paper.getSubject());
        // The score is shown as getScoreS returns it, while full marks go through
        // CommonUtils.formatNumber, with a slash between them.
        holder.scoreView.setText(paper.getScoreS() + "/" + CommonUtils.formatNumber(paper.getManfen()));
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView subjectView;
        final TextView scoreView;

        ViewHolder(View itemView) {
            super(itemView);
            subjectView = itemView.findViewById(R.id.tv_subject);
            scoreView = itemView.findViewById(R.id.tv_score);
        }
    }
}
