/*
 * Lists exam papers with a "loading" footer, and the load-more base class decides which rows are
 * items and which is the footer. Each row shows the paper's name, view count and download count.
 * Tapping a row opens ExamPaperQuestionListActivity with the paper id and the single subject set
 * on the adapter.
 */
package com.allalix.hfs.knowledge.exampaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperQuestionListActivity;
import com.allalix.ui.loadmore.LoadMoreRecyclerViewBaseAdapter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperOverView;

/**
 * 考试试卷列表
 */
public class ExamPaperListAdapter extends LoadMoreRecyclerViewBaseAdapter<ExamPaperOverView,
        RecyclerView.ViewHolder> {

    /**
     * One subject for the whole adapter, sent with every opened paper; it stays null until
     * setSubject is called.
     */
    private String subject;

    public ExamPaperListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflates with the base class's context rather than the inflater passed in.
        return new ExamPaperListHolder(LayoutInflater.from(context).inflate(R.layout
                .layout_exam_paper_list_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {

        return new FooterHolder(LayoutInflater.from(context).inflate(R.layout
                .layout_loading_more, parent, false));

    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        final FooterHolder footerHolder = (FooterHolder) holder;
        // The footer text is fixed; this class does not change it when loading ends.
        footerHolder.loadingText.setText("加载中...");

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, ExamPaperOverView data, int position) {

        ExamPaperListHolder item = (ExamPaperListHolder) holder;
        item.bind(data);

    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public class ExamPaperListHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView viewTimeView;
        private TextView downloadTimeView;
        private LinearLayout containerLayout;
        private ExamPaperOverView paper;


        public ExamPaperListHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.exam_paper_name_tv);
            viewTimeView = (TextView) itemView.findViewById(R.id.view_time_tv);
            downloadTimeView = (TextView) itemView.findViewById(R.id.download_time_tv);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.container_ll);

            containerLayout.setOnClickListener(view -> openPaper());
        }

        public void bind(ExamPaperOverView paper) {
            this.paper = paper;

            nameView.setText(this.paper.getName());
            // For example, a view time of 120 shows "120人看过", and a download time of 3 shows
            // "3次下载".
            viewTimeView.setText(this.paper.getViewTime() + "人看过");
            downloadTimeView.setText(this.paper.getDownloadTime() + "次下载");
        }

        /**
         * Reads paper at click time, so the row opens whatever paper it is currently bound to.
         */
        public final void openPaper() {
            final Intent intent = new Intent(context, ExamPaperQuestionListActivity.class);
            intent.putExtra(ExamPaperQuestionListActivity.KEY_PAPER_ID, paper.getId());
            // Sends the adapter-wide subject, not a subject read from the paper.
            intent.putExtra(ExamPaperQuestionListActivity.KEY_PAGER_SUBJECT, subject);
            context.startActivity(intent);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {


        private TextView loadingText;

        public FooterHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.loading_more_tv);
        }
    }


}
