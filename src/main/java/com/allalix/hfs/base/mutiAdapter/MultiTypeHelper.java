package com.allalix.hfs.base.mutiAdapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the rows of one item type of a MultiTypeAdapter.
 */
public interface MultiTypeHelper<VH extends MultiViewHolder> {

    VH createViewHolder(Context context, ViewGroup parent);
}
