/*
 * Shows the matched students in a RecyclerView with at most one tick, kept as a single index
 * rather than per student. Each row shows the student's name, or the id when the name is empty,
 * followed by the class when there is one. setSelected redraws every row so that the old tick
 * clears. getSelected maps the index back to a student.
 */
package com.allalix.user.bind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;
import com.allalix.yxrequest.userRegister.entity.BindStudent;

import java.util.List;

/**
 * The students matched in a school, one of which is ticked (-1: none yet).
 */
public class StudentSelectAdapter extends BaseRecyclerAdapter<BindStudent, StudentSelectAdapter.ViewHolder> {

    /**
     * -1 means nothing is ticked, and an index at or past the item count also reads back as null
     * in getSelected.
     */
    private int selected = -1;

    public StudentSelectAdapter(Context context, List<BindStudent> students) {
        super(context, students);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_list_bottom1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BindStudent student = getItem(position);
        String name = TextUtils.isEmpty(student.getName()) ? student.getId() : student.getName();
        // A name "Ann" with class "Class 2" shows "Ann  Class 2" with two spaces between them, and
        // with no class it shows just "Ann".
        holder.name.setText(TextUtils.isEmpty(student.getClassName()) ? name : name + "  " + student.getClassName());
        // The tick is set on every bind because holders are reused. Without this, a recycled row
        // could keep another row's tick.
        holder.check.setChecked(selected == position);
    }

    public void setSelected(int position) {
        selected = position;
        // Every row is refreshed because both the old and the new ticked rows must be redrawn.
        notifyDataSetChanged();
    }

    /** The ticked student, or null. */
    public BindStudent getSelected() {
        return selected < 0 || selected >= getItemCount() ? null : getItem(selected);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final CompoundButton check;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_list_bottom1);
            check = itemView.findViewById(R.id.cb_list_bottom1);
        }
    }
}
