/*
 * Binds each MentionFenSubjects of the given list to a row: the icon when one is set, the name,
 * the joined count, and a give-up label whose text and click depend on the join state. The adapter
 * keeps the caller's list rather than a copy, so the caller must notify the adapter after changing
 * it. A click on a joined row passes the row's position to the listener, and the caller decides
 * what the dialog does.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.entity.MentionFenSubjects;

import java.util.List;

/**
 * The improve plan's subjects: icon, name, how many joined; a joined subject (state 3) offers
 * "quit", which asks the listener for the quit dialog.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.Holder> {

    public interface SubjectClickListener {
        void showGiveUpDialog(int position);
    }

    private final Context context;
    private final List<MentionFenSubjects> subjects;
    private final SubjectClickListener listener;

    public SubjectAdapter(Context context, List<MentionFenSubjects> subjects, SubjectClickListener listener) {
        this.context = context;
        this.subjects = subjects;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_smartexercise_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MentionFenSubjects subject = subjects.get(position);
        // An icon of 0 is treated as none, and the image view is then left untouched.
        if (subject.getSubjectIcon() != 0) {
            holder.icon.setImageResource(subject.getSubjectIcon());
        }
        holder.name.setText(subject.getSubjectName());
        // The join count string is used directly as the format argument of plan_joined_count.
        holder.count.setText(context.getString(R.string.plan_joined_count, subject.getSubjectJoinCount()));
        boolean joined = subject.getJoinState() == 3;
        holder.giveUp.setText(joined ? R.string.plan_giveup : R.string.plan_not_joined);
        // The position is read at click time, not at bind time, so a row that moved after binding
        // reports its current index. Rows that are not joined get a null listener, which replaces
        // any listener left by a recycled joined row.
        holder.giveUp.setOnClickListener(joined ? v -> listener.showGiveUpDialog(holder.getAdapterPosition()) : null);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView count;
        final TextView giveUp;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_subject_icon);
            name = itemView.findViewById(R.id.tv_subject_name);
            count = itemView.findViewById(R.id.tv_subject_join_count);
            giveUp = itemView.findViewById(R.id.tv_subject_giveup);
        }
    }
}
