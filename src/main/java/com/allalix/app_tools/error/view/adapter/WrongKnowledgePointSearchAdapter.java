/*
 * Holds a caller-supplied list of multi-type entities; convert is empty, so bound rows only show
 * what their layout shows by default.
 */
package com.allalix.app_tools.error.view.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WrongKnowledgePointSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public WrongKnowledgePointSearchAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

    }
}
