/*
 * Lists matched student entries one row each, showing the school name and a check icon, and tracks
 * a single selected row by index. The index starts at -1 for no selection. setSelectedPosition
 * changes it and rebinds every row, and getSelectedItem maps it back to its data item. The checked
 * icon's drawable depends on whether the app runs as the parent client.
 */
package com.allalix.user.bind.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import java.util.List;

public class SchoolSelectAdapter extends BaseRecyclerAdapter<MatchStudentInfo.StudentsBean, SchoolSelectAdapter.ViewHolder> {

    /**
     * -1 means no row is selected, and getSelectedItem then returns null instead of indexing the
     * list.
     */
    private int selectedPosition = -1;

    public SchoolSelectAdapter(Context context, List<MatchStudentInfo.StudentsBean> studentsBeenList) {
        super(context);
        // The caller's list is assigned to the inherited dataList field by reference, so rows
        // reflect that same list.
        this.dataList = studentsBeenList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_list_bottom1,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MatchStudentInfo.StudentsBean data = dataList.get(position);
        // A null or empty school name falls back to a fixed placeholder label, so the row is never
        // blank.
        holder.schoolName.setText(TextUtils.isEmpty(data.getSchoolName()) ? "学校名称未知" : data.getSchoolName());
        // All rows are rebound after a selection change, so the else branch must reset the icon to
        // the default drawable; otherwise a recycled view could keep a checked icon.
        if (selectedPosition == position) {
            if(HfsApp.getInstance().isParentClient()) {
                holder.checkIcon.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bind_check_selected_parent));
            }else {
                holder.checkIcon.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bind_check_selected_student));
            }
        } else {
            holder.checkIcon.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bind_check_default));
        }
    }

    /**
     * Picking the already selected position returns false and skips the refresh, so callers can
     * tell a real change. Otherwise it stores the index and rebinds the whole list. For example,
     * going from -1 to 2 returns true. No range check is done here.
     */
    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return false;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        return true;
    }

    public MatchStudentInfo.StudentsBean getSelectedItem() {
        if(selectedPosition == -1) return null;
        // Only reached with a stored index other than -1, which is passed to the base adapter's
        // getItem.
        return getItem(selectedPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView schoolName;
        private CompoundButton checkIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = (TextView) itemView.findViewById(R.id.tv_list_bottom1);
            checkIcon = (CompoundButton) itemView.findViewById(R.id.cb_list_bottom1);
        }
    }
}
