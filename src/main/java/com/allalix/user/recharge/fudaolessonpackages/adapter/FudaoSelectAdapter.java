/*
 * Shows strings as rows with a check box and keeps the check state of all rows in one integer. A
 * tap passes the row's position to setSelectedPosition, which stores it and rebinds the whole
 * list, so each box is recomputed from selectedPosition. getSelectedItem reads the single checked
 * string back.
 */
package com.allalix.user.recharge.fudaolessonpackages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;

public class FudaoSelectAdapter extends BaseRecyclerAdapter<String, FudaoSelectAdapter.ViewHolder> {

    // -2: all checked, -1: none checked, otherwise the checked position
    private int selectedPosition = -1;

    public FudaoSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Re-enabled on every bind so a recycled row never keeps a disabled box.
        holder.checkBox.setEnabled(true);
        String s = dataList.get(position);
        holder.nameView.setText(s);
        // Value 2, for example, checks only the third row.
        if (selectedPosition == -2) {
            holder.checkBox.setChecked(true);
        } else if (selectedPosition == -1) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(selectedPosition == position);
        }
        holder.itemView.setOnClickListener(view -> {
            // The position is read from the holder when the tap happens, so it follows the row
            // after later inserts or moves.
            setSelectedPosition(holder.getAdapterPosition());
        });
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        // Every row is rebound because a change to or from -2 or -1 affects all rows, not just
        // two.
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        // Returns null when nothing or everything is checked. Otherwise selectedPosition is used
        // directly as an index into dataList.
        if (selectedPosition < 0) return null;
        return dataList.get(selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.region_name);
            checkBox = itemView.findViewById(R.id.region_check);
        }

    }
}
