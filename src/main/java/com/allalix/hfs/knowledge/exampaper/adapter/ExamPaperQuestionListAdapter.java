/*
 * Binds a flat list of paper questions into rows and sticky headers, and the header id groups each
 * run of neighbouring questions that share a title. Each row shows the question's number in the
 * whole paper, its difficulty as a rating and its stem rendered as LaTeX. The row holders are
 * inner classes, so a tap reads the list the adapter holds at that moment.
 */
package com.allalix.hfs.knowledge.exampaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperQuestionDetailActivity;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The questions of one paper, under sticky headers that name their part of the paper (the
 * block title every question carries). A tap opens the detail screen at that question with the
 * whole list.
 */
public class ExamPaperQuestionListAdapter extends RecyclerView.Adapter<ExamPaperQuestionListAdapter.QuestionViewHolder>
        implements StickyRecyclerHeadersAdapter<ExamPaperQuestionListAdapter.HeaderViewHolder> {

    private final Context context;

    /**
     * The list is kept as given, not copied, so later changes to it by the caller show up only
     * after another notifyDataSetChanged.
     */
    private List<ExamPaperQuestionList.ExamPaperQuestion> questions = new ArrayList<>();

    public ExamPaperQuestionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is swapped for an empty one, so getItemCount and the header lookups never see
     * null.
     */
    public void setQuestions(List<ExamPaperQuestionList.ExamPaperQuestion> questions) {
        this.questions = questions == null ? new ArrayList<>() : questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_exam_paper_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.bind(questions.get(position), position);
    }

    /**
     * Questions of the same part share a header: the id counts up each time the title changes,
     * so two parts with the same title are still told apart.
     */
    @Override
    public long getHeaderId(int position) {
        // The id is the position of the first question in the current run of equal titles. For
        // titles A, A, B, A the ids are 0, 0, 2, 3, so the last A gets a header of its own. Each
        // call rescans from the top, so the cost grows with the position.
        long id = 0;
        String last = null;
        for (int i = 0; i <= position && i < questions.size(); i++) {
            // String.valueOf turns a null title into "null", so neighbouring null titles share one
            // header instead of throwing here.
            String title = String.valueOf(questions.get(i).getTitle());
            if (i == 0 || !title.equals(last)) {
                id = i;
                last = title;
            }
        }
        return id;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_exam_paper_question_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Any position in a group will do, because every question in the run has the same title. A
        // null title shows as empty text.
        String title = questions.get(position).getTitle();
        holder.titleView.setText(title == null ? "" : title);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.header_title_tv);
        }
    }

    /**
     * Inner, not static, because openDetail needs the adapter's context and its current list.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final TextView indexView;
        private final RatingBar difficultyBar;
        private final LatexTextView stemView;
        private int position;

        QuestionViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.question_index_tv);
            difficultyBar = itemView.findViewById(R.id.difficulty_rating_bar);
            stemView = itemView.findViewById(R.id.question_stem_tv);
            itemView.setOnClickListener(v -> openDetail());
        }

        /**
         * The stored position is what a later tap sends, so it must be refreshed on every bind as
         * holders are recycled.
         */
        void bind(ExamPaperQuestionList.ExamPaperQuestion question, int position) {
            this.position = position;
            // The number counts across the whole paper and starts at 1, so it does not restart
            // under each header.
            indexView.setText(String.valueOf(position + 1));
            difficultyBar.setRating(question.getDifficulty());
            // The description comes first and is followed by only the first stem's LaTeX, and
            // either part is skipped when it is missing.
            List<KbLatex> latexs = new ArrayList<>();
            if (question.getDescription() != null) {
                latexs.addAll(question.getDescription());
            }
            if (question.getBlocks() != null && question.getBlocks().getStems() != null
                    && !question.getBlocks().getStems().isEmpty()) {
                latexs.addAll(question.getBlocks().getStems().get(0).getStem());
            }
            stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));
        }

        /**
         * Sends the whole list together with the tapped index, so the detail screen can open at
         * this question among all of them.
         */
        private void openDetail() {
            Intent intent = new Intent(context, ExamPaperQuestionDetailActivity.class);
            intent.putExtra(ExamPaperQuestionDetailActivity.KEY_QUESTION_LIST, (Serializable) questions);
            intent.putExtra(ExamPaperQuestionDetailActivity.KEY_CURRENT_POSITION, position);
            context.startActivity(intent);
        }
    }
}
