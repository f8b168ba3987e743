/*
 * Lists region names as checkable rows with a single selection, stored as the selected string
 * rather than a position. Tapping a row selects its region, and setSelectedRegion redraws every
 * row so that only matching ones show checked.
 */
package com.allalix.university.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.university.R;

import java.util.ArrayList;

public class RegionSelectAdapter extends BaseRecyclerAdapter<String,RegionSelectAdapter.ViewHolder>{
    private String selectedRegion="";

    public RegionSelectAdapter(Context context, ArrayList<String> data, String selectedRegion) {
        super(context);
        this.dataList = data;
        this.selectedRegion=selectedRegion;
    }

    /**
     * Returns false and skips the redraw when the region already matches; TextUtils.equals counts
     * two nulls as equal. Otherwise it stores the region, rebinds every row so the old check
     * clears, and returns true.
     */
    public boolean setSelectedRegion(String region) {
        if (TextUtils.equals(region,selectedRegion)) {
            return false;
        }
        selectedRegion=region;
        notifyDataSetChanged();
        return true;
    }

    public String getSelectedRegion() {
        return selectedRegion;
    }


    @Override
    public RegionSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_region,
                parent, false);
        return new RegionSelectAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RegionSelectAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        String region=dataList.get(position);
        holder.nameView.setText(region);
        // Matching is by text, so duplicate names in the list would all show checked. A null
        // selection checks no non-null row.
        if (TextUtils.equals(region,selectedRegion)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Tapping the row that is already selected leaves it selected; there is no way to toggle
        // it off here.
        holder.itemView.setOnClickListener(view -> setSelectedRegion(region));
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
