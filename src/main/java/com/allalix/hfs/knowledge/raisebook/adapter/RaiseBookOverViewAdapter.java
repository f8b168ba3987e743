/*
 * Binds raise book paper rows on top of LoadMoreRecyclerViewBaseAdapter, which supplies item and
 * footer slots and calls the create and bind hooks here. Each row shows a paper's name and two
 * counts. Tapping a row logs a tracking event picked by the source given to setSource. It then
 * opens RaiseBookQuestionListActivity with the paper's name, subject and id. The footer row always
 * reads as loading.
 */
package com.allalix.hfs.knowledge.raisebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookQuestionListActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.loadmore.LoadMoreRecyclerViewBaseAdapter;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

/**
 * 提分本的汇总界面列表Adapter
 */

public class RaiseBookOverViewAdapter extends LoadMoreRecyclerViewBaseAdapter<RaiseBookOverView.ExamPaper,
        RecyclerView.ViewHolder> {
    /**
     * startQuestionList compares source only against SOURCE_KNOWLEDGE. SOURCE_LIST and an unset
     * source of 0 therefore take the same branch.
     */
    public static final int SOURCE_KNOWLEDGE = 1001;
    public static final int SOURCE_LIST = 1002;
    private int source;

    public RaiseBookOverViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates through the adapter's context instead of the supplied inflater. attachToRoot is
        // false so the RecyclerView adds the view itself.
        return new RaiseBookItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                .layout_raise_book_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_more, parent,
                false));
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((FooterHolder) holder).loadingText.setText("加载中...");
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, RaiseBookOverView.ExamPaper item, int position) {
        RaiseBookItemViewHolder itemViewHolder = (RaiseBookItemViewHolder) holder;
        // Uses the holder's adapter position, so only the first row hides its divider: row 0 has
        // no line, while rows 1, 2 and on show it.
        if (holder.getAdapterPosition() == 0) {
            itemViewHolder.divider.setVisibility(View.GONE);
        } else {
            itemViewHolder.divider.setVisibility(View.VISIBLE);
        }
        itemViewHolder.bind(item);
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Keeps the bound paper so the click handler can read it later.
     */
    public class RaiseBookItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView viewTimeText;
        private TextView downloadTimeText;
        private RaiseBookOverView.ExamPaper paper;
        private ImageView subjectIcon;
        private View divider;

        public RaiseBookItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.raise_book_name_tv);
            viewTimeText = itemView.findViewById(R.id.view_time_tv);
            downloadTimeText = itemView.findViewById(R.id.download_time_tv);
            divider = itemView.findViewById(R.id.line);
            // The listener reads paper at tap time, not when the holder is created, so a recycled
            // holder opens the paper it was last bound to.
            itemView.setOnClickListener(view -> startQuestionList());
        }

        public void bind(RaiseBookOverView.ExamPaper examPaper) {
            // Both counts are shown as their String.valueOf text, e.g. 12 becomes "12".
            paper = examPaper;
            nameText.setText(examPaper.getName());
            viewTimeText.setText(String.valueOf(examPaper.getViewTime()));
            downloadTimeText.setText(String.valueOf(examPaper.getDownloadTime()));
        }

        private void setSubjectIcon(String subject) {
            if (TextUtils.equals(subject, "语文")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_chinese);
            } else if (TextUtils.equals(subject, "数学")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_math);
            } else if (TextUtils.equals(subject, "英语")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_english);
            } else if (TextUtils.equals(subject, "物理")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_physics);
            } else if (TextUtils.equals(subject, "化学")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_chemistry);
            } else if (TextUtils.equals(subject, "生物")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_biology);
            } else if (TextUtils.equals(subject, "政治")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_politics);
            } else if (TextUtils.equals(subject, "地理")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_geography);
            } else if (TextUtils.equals(subject, "历史")) {
                subjectIcon.setImageResource(R.drawable.knowledge_common_icon_history);
            }
        }

        /**
         * 点击提分本启动试题列表
         */
        private void startQuestionList() {
            // Only the tracking event depends on source; the intent built below is the same in
            // both cases.
            if (source == SOURCE_KNOWLEDGE) {//知识库界面相关试卷点击
                UmengEvent.onEvent(context, "kb_zsk_Bwjzt");
            } else {//我的提分本列表
                UmengEvent.onEvent(context, "kb_wjzt_Bckxq");
            }
            // context is the adapter's context, here the activity that built it. A non-activity
            // context would need FLAG_ACTIVITY_NEW_TASK to start an activity.
            Intent intent = new Intent(context, RaiseBookQuestionListActivity.class);
            intent.putExtra("key_raise_book_name", paper.getName());
            intent.putExtra("key_raise_book_subject", paper.getSubject());
            intent.putExtra("key_paper_id", paper.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Holds the footer's loading label, which onBindFooterViewHolder sets.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView loadingText;

        public FooterHolder(View itemView) {
            super(itemView);
            loadingText = itemView.findViewById(R.id.loading_more_tv);
        }
    }
}
