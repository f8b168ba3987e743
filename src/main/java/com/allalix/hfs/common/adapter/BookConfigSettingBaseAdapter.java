/*
 * Backs a single-choice grid of checkboxes. setItems stores the list and builds a parallel list of
 * false flags, selectItem checks one index and clears every other, and onBindViewHolder copies
 * each flag onto its row's checkbox. Subclasses add the label and tap handling. The flags exist
 * only after a non-empty setItems, so selectItem and isChecked have no effect before that.
 */
package com.allalix.hfs.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.allalix.hfs.knowledge.R;

import java.util.ArrayList;
import java.util.List;

public class BookConfigSettingBaseAdapter<T> extends RecyclerView.Adapter<BookConfigSettingBaseAdapter.SettingItemViewHolder> {
    protected List<T> items;
    Context context;
    /**
     * After a non-empty setItems this has the same length and order as items; a later null or
     * empty list leaves the old flags in place, though no rows are bound then.
     */
    List<Boolean> checkedStates;

    public BookConfigSettingBaseAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        if(this.items != null && this.items.size() > 0) {
            checkedStates = new ArrayList<>();
            for(int i = 0; i < this.items.size(); i ++) {
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(int adapterPosition)
    {
        // Negative or past-the-end positions, such as -1 from a holder being removed, read as
        // unchecked.
        if(checkedStates != null && checkedStates.size() > 0 && adapterPosition >= 0 && checkedStates.size() > adapterPosition) {
            return checkedStates.get(adapterPosition);
        }
        return false;
    }

    public void selectItem(int adapterPosition) {
        if(checkedStates != null && checkedStates.size() > 0) {
            // An index past the end changes nothing; a negative one clears every flag and checks
            // none.
            if(checkedStates.size() > adapterPosition) {
                for (int i = 0; i < checkedStates.size(); i ++) {
                    if(i != adapterPosition) {
                        checkedStates.set(i, false);
                    }else {
                        checkedStates.set(adapterPosition, true);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public SettingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_exam_question_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingItemViewHolder holder, int position) {

        // With no flags, the checkbox keeps whatever state the recycled holder had.
        if(checkedStates != null && checkedStates.size() > 0) {
            if(checkedStates.get(position)) {
                holder.getCheckBox().setChecked(true);
            }else {
                holder.getCheckBox().setChecked(false);
            }
        }
    }

    public static class SettingItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        public SettingItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

}
