/*
 * Shows recently updated exam papers as cards with the paper's year and name, and a background
 * chosen by the subject name. Tapping a card opens ExamPaperQuestionListActivity with the paper's
 * id and its own subject. setPapers swaps the list and refreshes it. getItemCount also shows or
 * hides an optional empty view, so the empty view follows every count query the RecyclerView
 * makes.
 */
package com.allalix.hfs.knowledge.exampaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperQuestionListActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperOverView;

import java.util.List;

public class ExamPaperLastUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ExamPaperOverView> paperList;

    private Context context;

    /**
     * Optional; shown while the list is null or empty and hidden otherwise, updated inside
     * getItemCount.
     */
    private View emptyView;

    public ExamPaperLastUpdateAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // This side effect runs on every count query, not only when setPapers is called.
        if (emptyView != null) {
            if (paperList == null || paperList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // Null and empty lists both count as 0 rows; otherwise the count is the list's size.
        return (paperList == null || paperList.size() == 0) ? 0 : paperList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With an empty list the count is 0, so this guard only matters if a bind arrives anyway.
        if (paperList != null && paperList.size() != 0) {
            LastUpdateItemHolder itemHolder = (LastUpdateItemHolder) holder;
            itemHolder.bind(paperList.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new LastUpdateItemHolder(LayoutInflater.from(context).inflate(R.layout.layout_exam_paper_last_update_item, parent, false));

    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up on the next
     * refresh.
     */
    public void setPapers(List<ExamPaperOverView> papers) {
        paperList = papers;
        notifyDataSetChanged();
    }

    public class LastUpdateItemHolder extends RecyclerView.ViewHolder {

        private TextView yearView;
        private TextView examPaperView;
        private RelativeLayout contentLayout;

        /**
         * The paper bound most recently; openPaper reads it at click time, so a recycled holder
         * opens the paper it shows now.
         */
        private ExamPaperOverView paper;

        public LastUpdateItemHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_rl);
            yearView = (TextView) itemView.findViewById(R.id.year_tv);
            examPaperView = (TextView) itemView.findViewById(R.id.exam_paper_tv);
            // The listener is attached once per holder and never rebound, because it reads paper
            // when clicked.
            contentLayout.setOnClickListener(view -> openPaper());
        }

        public void bind(ExamPaperOverView paper) {
            this.paper = paper;
            yearView.setText(String.valueOf(paper.getFromYear()));

            examPaperView.setText(this.paper.getName());
            setSubjectBackground(paper.getSubject());
        }

        /**
         * Subjects are matched by their exact Chinese name. A null or unmatched subject leaves the
         * view's current background unchanged.
         */
        private void setSubjectBackground(String subject) {

            if (TextUtils.equals(subject, "语文")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_yw);
            } else if (TextUtils.equals(subject, "数学")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_sx);
            } else if (TextUtils.equals(subject, "英语")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_yy);
            } else if (TextUtils.equals(subject, "物理")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_dl);
            } else if (TextUtils.equals(subject, "化学")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_hx);
            } else if (TextUtils.equals(subject, "生物")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_sw);
            } else if (TextUtils.equals(subject, "政治")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_zz);
            } else if (TextUtils.equals(subject, "地理")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_dl);
            } else if (TextUtils.equals(subject, "历史")) {
                contentLayout.setBackgroundResource(R.drawable.repository_bg_ls);
            }


        }

        /**
         * Sends the paper's id and the paper's own subject, which the question list uses in
         * download file names.
         */
        public final void openPaper() {
            UmengEvent.onEvent(context, "kb_zsk_Bzxsj");
            Intent intent = new Intent(context, ExamPaperQuestionListActivity.class);
            intent.putExtra(ExamPaperQuestionListActivity.KEY_PAPER_ID, paper.getId());
            intent.putExtra(ExamPaperQuestionListActivity.KEY_PAGER_SUBJECT, paper
                    .getSubject());
            context.startActivity(intent);
        }
    }
}
