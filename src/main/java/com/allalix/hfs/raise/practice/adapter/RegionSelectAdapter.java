/*
 * Shows region names with a check box and keeps a single selected name that is checked wherever it
 * appears in the list. Tapping a row makes its name the selection through setSelectedRegion, which
 * refreshes every row only when the value actually changes, so the old row unchecks and the new
 * one checks. Selection is compared by text, so duplicate names in the list are checked together.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;

import java.util.ArrayList;

public class RegionSelectAdapter extends BaseRecyclerAdapter<String, RegionSelectAdapter.ViewHolder>{
    /**
     * The selection is stored as the name itself, not as a position. A value that equals no list
     * entry leaves every box unchecked.
     */
    private String selectedRegion = "";

    public RegionSelectAdapter(Context context, ArrayList<String> list, String selectedRegion) {
        super(context);
        dataList = list;
        this.selectedRegion = selectedRegion;
    }

    /**
     * Returns true only when the selection changed. For example, tapping the row that is already
     * checked returns false and skips the full refresh.
     */
    public boolean setSelectedRegion(String selectedRegion) {
        if (TextUtils.equals(selectedRegion, this.selectedRegion)) {
            return false;
        }
        this.selectedRegion = selectedRegion;
        notifyDataSetChanged();
        return true;
    }

    public String getSelectedRegion() {
        return selectedRegion;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RegionSelectAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final String regionName = dataList.get(position);
        holder.nameView.setText(regionName);
        // Both states are set on purpose, because recycled holders would otherwise keep a stale
        // check mark from their previous row.
        if (TextUtils.equals(regionName, selectedRegion)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The change flag returned by setSelectedRegion is ignored here.
        holder.itemView.setOnClickListener(v -> setSelectedRegion(regionName));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.region_name);
            checkBox = itemView.findViewById(R.id.region_check);
        }
    }
}
