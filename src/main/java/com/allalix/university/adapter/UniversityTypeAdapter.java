/*
 * Lists RegionInfo entries as checkable rows with a single selection, stored as a position where
 * -1 means none. The constructor turns a type code into that position. Callers change the
 * selection through setSelectedPosition, because this adapter sets no click handler on its rows.
 */
package com.allalix.university.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.university.R;
import com.allalix.university.entity.RegionInfo;

import java.util.ArrayList;

public class UniversityTypeAdapter extends BaseRecyclerAdapter<RegionInfo,UniversityTypeAdapter.ViewHolder>{

    private int selectedPosition=-1;

    public UniversityTypeAdapter(Context context, ArrayList<RegionInfo> data, String typeCode) {
        super(context);
        this.dataList = data;
        selectedPosition=findPositionByCode(typeCode);
    }

    /**
     * Returns the first matching index, or -1 when nothing matches. A null code matches the first
     * null entry; otherwise entries are compared by getCode, so codes [A, B, B] with "B" give 1.
     */
    private int findPositionByCode(String typeCode) {
        if (typeCode==null) {
            for(int i=0;i<getItemCount();i++){
                RegionInfo r=dataList.get(i);
                if (r==null) {
                    return i;
                }
            }
        }
        else {
            for(int i=0;i<getItemCount();i++){
                RegionInfo r=dataList.get(i);
                if (typeCode.equals(r.getCode())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns false with no redraw when the position is unchanged. Otherwise every row is rebound
     * so that the previous check clears.
     */
    public boolean setSelectedPosition(int position) {
        if (selectedPosition==position) {
            return false;
        }
        selectedPosition=position;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Passes the stored position to the base getItem; that position is -1 when no code matched and
     * nothing has been selected since.
     */
    public RegionInfo getSelectedRegion() {
        return getItem(selectedPosition);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_region,
                parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        RegionInfo info = dataList.get(position);
        holder.nameView.setText(info.getName());
        if(selectedPosition==position){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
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
