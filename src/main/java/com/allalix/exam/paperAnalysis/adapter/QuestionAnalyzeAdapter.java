/*
 * Shows a paper's questions as list rows with name, score, difficulty, statistics, note and video
 * markers, and a thumbnail of the question. Data arrives through updateData together with the flag
 * that decides whether student scores may be shown; setAll sets a second flag that is only
 * forwarded. Tapping a row posts a sticky ExamDataEvent carrying the row index, paper, exam id,
 * both flags and the row count, then opens PaperAnalyzeDetailActivity, which reads that event.
 */
package com.allalix.exam.paperAnalysis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.activity.PaperAnalyzeDetailActivity;
import com.allalix.exam.paperAnalysis.event.ExamDataEvent;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from dataList in the base adapter; context is also the base adapter's field.
 */
public class QuestionAnalyzeAdapter extends BaseRecyclerAdapter<PaperQuestionDetail.QuestionListBean, QuestionAnalyzeAdapter.QuestionAnalyzeHolder> {

    /**
     * False by default, so scores stay hidden until updateData is called with true.
     */
    private boolean showScore = false;
    private boolean showAll;
    private PaperBrief paperBrief;
    private String examId;

    public QuestionAnalyzeAdapter(Context context, PaperBrief paperBrief, String examId) {
        super(context);
        this.paperBrief = paperBrief;
        this.examId = examId;
    }

    /**
     * The flag is set before the list is handed over, so rows bound by that update already use the
     * new flag.
     */
    public void updateData(List<PaperQuestionDetail.QuestionListBean> list, boolean showScore) {
        this.showScore = showScore;
        super.setData(list);
    }

    @Override
    public QuestionAnalyzeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_question_analyze, parent, false);

        return new QuestionAnalyzeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final QuestionAnalyzeHolder holder, final int position) {
        // The base adapter's binding runs first, then this method fills in the row.
        super.onBindViewHolder(holder, position);
        final PaperQuestionDetail.QuestionListBean questionListBean = dataList.get(position);
        // The note marker appears when there is note text or at least one note picture; a null
        // picture list counts as none.
        if (TextUtils.isEmpty(questionListBean.getNoteText()) && (questionListBean.getNotePics() == null || questionListBean.getNotePics().size() == 0)) {
            holder.mNoteTagIv.setVisibility(View.GONE);
        } else {
            holder.mNoteTagIv.setVisibility(View.VISIBLE);
        }
        // The difficulty value is shown directly as the rating bar's star count.
        holder.ivDiffcult.setRating(questionListBean.getDifficulty());
        holder.tvStatistics.setVisibility(TextUtils.isEmpty(questionListBean.getQuestionStatistics()) ? View.GONE : View.VISIBLE);
        holder.tvStatistics.setText(questionListBean.getQuestionStatistics());

        // The scan stops at the first knowledge point that has at least one video.
        boolean hasVideo = false;
        List<PaperQuestionDetail.QuestionListBean.KnowledgeDetail> knowledges = questionListBean.getKnowledges();
        if (knowledges != null && knowledges.size() > 0) {
            for (PaperQuestionDetail.QuestionListBean.KnowledgeDetail detail : knowledges) {
                if (detail.getVideos() != null && detail.getVideos().size() > 0) {
                    hasVideo = true;
                    break;
                }
            }
        }
        // The video marker also needs a control config whose course value is 1; with no config it
        // stays hidden.
        if (hasVideo && HfsCommonPref.getControlConfig() != null && HfsCommonPref.getControlConfig().getCourse() == 1) {
            holder.videoTag.setVisibility(View.VISIBLE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
        }
        // Additional type 2 appends the 附加题 label and 3 the 选做题 label; any other value shows the
        // bare name.
        if (questionListBean.getAdditionalType() == 2) {
            holder.mTvQuestionName.setText(questionListBean.getName() + "  附加题");
        } else if(questionListBean.getAdditionalType() == 3){
            holder.mTvQuestionName.setText(questionListBean.getName() + "  选做题");
        } else{
            holder.mTvQuestionName.setText(questionListBean.getName());
        }
        // A question the student did not select shows 未选 in the neutral color, whatever the score
        // settings are.
        if (questionListBean.isNotSelect()) {
            holder.mTvScore.setText("未选");
            holder.mTvScore.setTextColor(context.getResources().getColor(R.color.c10));
        } else {
            // The score mode is read per exam from ExamPref.
            int scoreType = ExamPref.getScoreConfig().getScoreType(examId);
            // Score mode 1 or hidden scores show only the full mark, e.g. a 10-point question
            // reads 共 followed by the formatted 10 and 分.
            if (scoreType == 1 || (!showScore)) {
                holder.mTvScore.setText("共" + CommonUtils.formatScore(questionListBean.getManfen()) + "分");
            } else {
                // Otherwise question_score is filled with two values; for a student score of 8 out
                // of 10 the first is 8分/, but mode 3 passes an empty first value so only the full
                // mark appears.
                holder.mTvScore.setText(
                        String.format(context.getString(R.string.question_score),
                                scoreType == 3 ? "" : questionListBean.getScoreS() + "分/",
                                CommonUtils.formatScore(questionListBean.getManfen())));
            }
            // Red is used only when the question is marked wrong and scores are shown, so hidden
            // scores never reveal wrong answers by color.
            holder.mTvScore.setTextColor(context.getResources()
                    .getColor(questionListBean.getIsWrong() == 1 && showScore ? R.color.r25 : R.color.c10));
        }

        //题干
        if (questionListBean.getPictures() != null && questionListBean.getPictures().size() > 0) {
            // Only the first picture is loaded as the thumbnail; rows with no pictures get the
            // no-paper placeholder.
            String path = questionListBean.getPictures().get(0);
            GlideUtil.loadImage(context, path, ContextCompat.getColor(context, R.color.c13_a93), R.drawable.placeholder_score, holder.mIvSubject);
        } else {
            holder.mIvSubject.setImageResource(R.drawable.placeholder_no_paper);
        }
        holder.itemView.setOnClickListener(v -> {
            UmengEvent.onEvent(context, "exam_stjx_Btmxq");
            //去详情页
            Intent intent = new Intent(context, PaperAnalyzeDetailActivity.class);
            ExamDataEvent examDataEvent = new ExamDataEvent();
            // getAdapterPosition is read at click time, so the index stays correct after items
            // shift since binding.
            examDataEvent.setIndex(holder.getAdapterPosition());
            examDataEvent.setExamPaper(paperBrief);
            examDataEvent.setExamId(examId);
            examDataEvent.setShow(showScore);
            examDataEvent.setAll(showAll);
            examDataEvent.setCount(getItemCount());
            // The event is posted sticky before the activity starts, so the detail screen can
            // still receive it after it registers.
            EventBus.getDefault().postSticky(examDataEvent);
            // startActivityForResult needs an Activity; with any other context the tap only logs
            // the event and posts it.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        // The divider is hidden on the last row only.
        holder.mVBottomLine.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stored here and forwarded in the click event; it changes nothing in row display.
     */
    public void setAll(boolean all) {
        showAll = all;
    }

    /**
     * The fields are package-visible so the binding class can assign them.
     */
    public static class QuestionAnalyzeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question_name)
        TextView mTvQuestionName;

        @BindView(R.id.note_tag_iv)
        ImageView mNoteTagIv;

        @BindView(R.id.tv_score)
        TextView mTvScore;

        @BindView(R.id.iv_subject)
        ImageView mIvSubject;

        @BindView(R.id.iv_diffcult)
        RatingBar ivDiffcult;

        @BindView(R.id.tvStatistics)
        TextView tvStatistics;

        @BindView(R.id.v_bottom_line)
        View mVBottomLine;

        @BindView(R.id.video_tag)
        View videoTag;

        /**
         * Binding in the constructor fills the fields once per created row, before
         * onBindViewHolder uses them.
         */
        public QuestionAnalyzeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
