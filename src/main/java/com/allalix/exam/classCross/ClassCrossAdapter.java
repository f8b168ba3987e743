/*
 * Lists cross records as class-name rows with a check box each, and keeps a single selection that
 * the screen can read back. Tapping a row goes through toggleSelection, which changes
 * selectedPosition and rebinds every row. Binding then reads that field to decide each check box's
 * state.
 */
package com.allalix.exam.classCross;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.yxrequest.exam.entity.CrossRecord;

public class ClassCrossAdapter extends BaseRecyclerAdapter<CrossRecord, ClassCrossAdapter.ViewHolder> {
    public ClassCrossAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.checkBox.setEnabled(true);
        CrossRecord cl = dataList.get(position);
        holder.nameText.setText(cl.getClassName() + "班");
        // -2 checks every row and -1 checks none; any other value checks only the row at that
        // index.
        if (selectedPosition == -2) {
            holder.checkBox.setChecked(true);
        } else if (selectedPosition == -1) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(selectedPosition == position);
        }
        // The position is read when the tap happens, so a row that has moved since binding still
        // toggles its current index.
        holder.itemView.setOnClickListener(view -> toggleSelection(holder.getAdapterPosition()));
    }

    // 选中位置
    private int selectedPosition = -1;

    /**
     * Tapping the selected row again clears the selection. For example, with 3 selected, toggling
     * 3 gives -1 and toggling 5 gives 5.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected; otherwise the record at the stored index in the
     * current data list.
     */
    public CrossRecord getSelectedRecord() {
        if (selectedPosition == -1) {
            return null;
        } else {
            return dataList.get(selectedPosition);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.region_name);
            checkBox = (CheckBox) view.findViewById(R.id.region_check);
        }
    }
}
