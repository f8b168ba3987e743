package com.allalix.hfs.base.mutiAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a MultiTypeAdapter; it knows the helper that made it and shows one item.
 */
public abstract class MultiViewHolder<T> extends RecyclerView.ViewHolder {

    protected final MultiTypeHelper helper;

    public MultiViewHolder(View itemView, MultiTypeHelper helper) {
        super(itemView);
        this.helper = helper;
    }

    public MultiTypeHelper getHelper() {
        return helper;
    }

    public abstract void bindData(T data);
}
