/*
 * Shows press versions as labelled checkboxes. A tap hands the holder's adapter position at that
 * moment and the bound press version to the listener, if set; the base class's flags stay as they
 * are until someone calls selectItem.
 */
package com.allalix.hfs.common.adapter;

import android.content.Context;

import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigPressVersion;

public class PressVersionAdapter extends BookConfigSettingBaseAdapter<ExamQuestionBookConfigPressVersion> {
    private OnPressVersionCheckedListener listener;

    public PressVersionAdapter(Context context) {
        super(context);
    }

    public void setOnPressVersionCheckedListener(OnPressVersionCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SettingItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(items == null || items.size() == 0) {
            return;
        }

        ExamQuestionBookConfigPressVersion item = items.get(position);
        if(item == null) {
            return;
        }

        holder.getCheckBox().setText(item.getName());
        // The listener is looked up on each tap, so setting it after binding still takes effect.
        holder.getCheckBox().setOnClickListener(v -> {
            if(listener != null) {
                listener.onPressVersionChecked(holder.getAdapterPosition(), item);
            }
        });
    }

    public interface OnPressVersionCheckedListener {
        void onPressVersionChecked(int adapterPosition, ExamQuestionBookConfigPressVersion item);
    }
}
