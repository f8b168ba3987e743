/*
 * Keeps its own copy of a period's subjects, refilled on each setData, and drives both the rows
 * and an optional empty view from that one list. Each row's SubjectViewHolder remembers the
 * subject last bound to it. A tap then logs an analytics event and opens the knowledge screen for
 * that subject by name.
 */
package com.allalix.hfs.knowledge.examquestion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.activity.SubjectKnowledgeActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects of the question bank of one school period, each with its number of questions. A
 * tap opens the knowledge points of that subject. The empty view shows while there is no subject.
 */
public class ExamQuestionAdapter extends RecyclerView.Adapter<ExamQuestionAdapter.SubjectViewHolder> {

    private final Context context;
    /**
     * Final and changed only by clear and addAll, so the adapter never holds a reference to the
     * caller's list.
     */
    private final List<ExamQuestion.ExamQuestionSubject> subjects = new ArrayList<>();
    /**
     * Optional; it stays null until setEmptyView is called, and every visibility update skips it
     * while null.
     */
    private View emptyView;

    public ExamQuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Updates visibility at once, so an empty view set after the data still shows the right state.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * A null argument and a null subject list both leave the list empty, which gives zero rows and
     * shows the empty view.
     */
    public void setData(ExamQuestion examQuestion) {
        subjects.clear();
        if (examQuestion != null && examQuestion.getSubjects() != null) {
            subjects.addAll(examQuestion.getSubjects());
        }
        updateEmptyView();
        notifyDataSetChanged();
    }

    public void setQuestion(ExamQuestion examQuestion) {
        setData(examQuestion);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_exam_paper_subject_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        holder.bind(subjects.get(position));
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView numView;
        private ExamQuestion.ExamQuestionSubject subject;

        SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.subject_name_tv);
            numView = itemView.findViewById(R.id.paper_num_tv);
            itemView.setOnClickListener(v -> openSubject());
        }

        void bind(ExamQuestion.ExamQuestionSubject subject) {
            this.subject = subject;
            nameView.setText(subject.getSubject());
            // Appends a fixed counter suffix to the count, so a num of 12 shows as 12 followed by
            // that suffix.
            numView.setText(subject.getNum() + "道");
        }

        /**
         * Uses the holder's subject field, which bind sets, so a recycled row opens the subject it
         * shows now; the subject name travels under the key_subject extra.
         */
        private void openSubject() {
            UmengEvent.onEvent(context, "kb_stk_Bxk");
            Intent intent = new Intent(context, SubjectKnowledgeActivity.class);
            intent.putExtra("key_subject", subject.getSubject());
            context.startActivity(intent);
        }
    }
}
