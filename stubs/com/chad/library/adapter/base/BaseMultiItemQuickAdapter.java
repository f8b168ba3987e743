// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): BaseMultiItemQuickAdapter, a BaseQuickAdapter
// whose items name their row type (MultiItemEntity) and each type has its own layout.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows of this type are inflated from this layout. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? super.getDefItemViewType(position) : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) throw new IllegalStateException("no layout added for item type " + viewType);
        return createBaseViewHolder(parent, layout);
    }
}
