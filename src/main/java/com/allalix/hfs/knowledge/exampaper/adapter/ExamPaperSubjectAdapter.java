/*
 * Lists the subjects of the paper library with the number of papers in each. A tap logs an
 * analytics event and opens the paper list, passing the subject's name as the key.
 */
package com.allalix.hfs.knowledge.exampaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperListActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects of the paper library with their number of papers. A tap opens the paper list of
 * that subject.
 */
public class ExamPaperSubjectAdapter extends RecyclerView.Adapter<ExamPaperSubjectAdapter.SubjectViewHolder> {

    private final Context context;
    /**
     * A null list from setData becomes an empty one, so getItemCount is always safe to call.
     */
    private List<ExamPaperSubjectOverView.ExamPaperSubject> subjects = new ArrayList<>();

    public ExamPaperSubjectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExamPaperSubjectOverView.ExamPaperSubject> subjects) {
        this.subjects = subjects == null ? new ArrayList<>() : subjects;
        notifyDataSetChanged();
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
        /**
         * Holds the subject bound last, which is the one a tap on this recycled row acts on.
         */
        private ExamPaperSubjectOverView.ExamPaperSubject subject;

        SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.subject_name_tv);
            numView = itemView.findViewById(R.id.paper_num_tv);
            itemView.setOnClickListener(v -> openPaperList());
        }

        void bind(ExamPaperSubjectOverView.ExamPaperSubject subject) {
            this.subject = subject;
            nameView.setText(subject.getSubject());
            // The count is followed by the unit "套", so 12 shows as "12套".
            numView.setText(subject.getNum() + "套");
        }

        /**
         * The event is sent before the screen starts, so the event fires on each tap. The list
         * screen gets only the subject name under "key_subject_name" and no id.
         */
        private void openPaperList() {
            UmengEvent.onEvent(context, "kb_sjk_Bxk");
            Intent intent = new Intent(context, ExamPaperListActivity.class);
            intent.putExtra("key_subject_name", subject.getSubject());
            context.startActivity(intent);
        }
    }
}
