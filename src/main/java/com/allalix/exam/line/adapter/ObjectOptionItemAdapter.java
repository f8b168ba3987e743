/*
 * Shows option labels as a grid of tappable TextViews and marks each label held in selectedOptions
 * as selected. Selection is matched by label text, so two equal labels always share one selected
 * state.
 */
package com.allalix.exam.line.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;

import java.util.ArrayList;
import java.util.List;

public class ObjectOptionItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //选择的选项名
    public List<String> selectedOptions = new ArrayList<>();

    /**
     * The constructor fills the adapter's own selectedOptions list from selectOptions. A null
     * selectOptions leaves nothing selected.
     */
    public ObjectOptionItemAdapter(@Nullable List<String> data, List<String> selectOptions, int id) {
        super(id, data);
        this.selectedOptions.clear();
        if (selectOptions != null)
            this.selectedOptions.addAll(selectOptions);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.tvOption);
        TextView textView = helper.getView(R.id.tvOption);
        textView.setText(item);
        // setSelected is set on both branches because row views are reused, and a recycled view
        // would otherwise keep the previous row's state.
        if (selectedOptions.contains(item)) {
            helper.getView(R.id.tvOption).setSelected(true);
        } else
            helper.getView(R.id.tvOption).setSelected(false);
    }

    /**
     * Replaces the whole selection and then redraws every row, because any row's state may have
     * changed.
     */
    public void setSelectedOptions(List<String> selectedOptions) {
        this.selectedOptions.clear();
        this.selectedOptions.addAll(selectedOptions);
        notifyDataSetChanged();
    }
}
