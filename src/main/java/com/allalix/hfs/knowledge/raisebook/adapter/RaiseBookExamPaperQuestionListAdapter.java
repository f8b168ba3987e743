/*
 * Lists the questions of a raise-book exam paper, with a difficulty rating, the question name, a
 * preview of its first content image and a video tag. setQuestions replaces the shown list, and
 * each bind fills one row from its question. Tapping a row sends the whole list, the tapped
 * position and the book name set through setRaiseBookName to RaiseBookQuestionDetailActivity. The
 * name should be set before rows are tapped, since it is read only at click time.
 */
package com.allalix.hfs.knowledge.raisebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookQuestionDetailActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.io.Serializable;
import java.util.List;

public class RaiseBookExamPaperQuestionListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions;

    private String raiseBookName;

    public RaiseBookExamPaperQuestionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows until setQuestions is given data.
        return questions == null || questions.size() == 0 ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (questions == null || questions.size() == 0) return;
        ((ExamPaperQuestionViewHolder) holder).bind(questions.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamPaperQuestionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_raise_book_question_list_item, parent, false));
    }

    /**
     * Read only when a row is tapped, so setting it later still reaches the detail screen.
     */
    public void setRaiseBookName(String raiseBookName) {
        this.raiseBookName = raiseBookName;
    }

    public void setQuestions(List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions) {
        // Range removal is signalled only when both the old and the new list are non-empty and the
        // new one is shorter: old 10, new 6 removes positions 6 to 9, a count of 4.
        if (questions!=null&&questions.size()>0){
            //新列表比旧列表短时，先通知移除多出的条目
            if (this.questions!=null&&this.questions.size()>0){
                if (this.questions.size()>questions.size()){
                    notifyItemRangeRemoved(questions.size(),this.questions.size()-questions.size());
                }
            }
        }
        // The caller's list reference is kept, and the same list is later passed on to the detail
        // screen.
        this.questions = questions;
        // A full refresh always follows, so the rows that remain are rebound from the new list.
        notifyDataSetChanged();
    }


    public class ExamPaperQuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private ImageView videoTagView;

        private RatingBar difficultyBar;

        /**
         * Saved at bind time so the click handler knows which question in the shared list to open
         * first.
         */
        private int position;

        private ImageView contentView;

        public ExamPaperQuestionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.question_name_tv);
            videoTagView = (ImageView) itemView.findViewById(R.id.video_tag_iv);
            difficultyBar = (RatingBar) itemView.findViewById(R.id.difficulty_rating_bar);
            contentView = (ImageView) itemView.findViewById(R.id.content_iv);
            itemView.setOnClickListener(view -> openDetail());
        }

        public void bind(RaiseBookExamPaperQuestionList.ExamPaperQuestion question, int position) {
           // A null entry skips binding, so the row keeps whatever a previous bind put there.
           if (question==null){
               return;
           }
            this.position = position;
            // The difficulty is scaled by 5 for the bar: a difficulty of 0.6 gives a rating of
            // 3.0.
            difficultyBar.setRating(question.getDifficulty()*5);
            nameView.setText(question.getName());
            //绑定显示内容
            List<String> mProblemContents = question.getDataUrl();
            // Only the first data URL is previewed, with a colour and drawable placeholder shown
            // while it loads.
            if (mProblemContents!=null&&mProblemContents.size()>0){
                String problemContentOne = mProblemContents.get(0);
                GlideUtil.loadImageWithPlaceholder(context,problemContentOne,ContextCompat.getColor(context,R.color.c13_a93),
                        R.drawable.placeholder_score,contentView);
            } else {
                // Clearing the image stops a recycled row from showing the previous question's
                // picture.
                contentView.setImageDrawable(null);
            }
            List<RaiseBookExamPaperQuestionList.Knowledge> knowledges = question.getKnowledges();
            //定义视频个数
            int videoNumber=0;
            // Videos are summed across all knowledge points: two points with 2 and 1 videos give
            // 3, and points with a null or empty list add nothing.
            if (knowledges!=null&&knowledges.size()>0){
                for (int i = 0; i < knowledges.size(); i++) {
                    RaiseBookExamPaperQuestionList.Knowledge knowledge = knowledges.get(i);
                    //获取视频数组
                    List<RaiseBookExamPaperQuestionList.Video> videos =
                            knowledge.getVideos();
                    if (videos!=null&&videos.size()>0){
                        videoNumber+=videos.size();
                    }
                }
            }
            // The tag shows only when the question has at least one video and videos are enabled
            // in the shared preferences; INVISIBLE keeps the tag's space in the layout.
            if (videoNumber == 0 || !HfsCommonPref.isVideoEnabled()) {
                videoTagView.setVisibility(View.INVISIBLE);
            } else {
                videoTagView.setVisibility(View.VISIBLE);
            }
        }

        private void openDetail() {
            Intent intent = new Intent(context, RaiseBookQuestionDetailActivity.class);
            // The whole list goes to the detail screen so it can page through all questions,
            // starting at the tapped position.
            intent.putExtra("key_question_detail_list",
                    (Serializable) questions);
            intent.putExtra("key_question_detail_position", position);
            intent.putExtra("key_raise_book_name", raiseBookName);
            context.startActivity(intent);
        }
    }
}
