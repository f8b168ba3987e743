// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): BaseItemProvider, the layout and binding of one
// view type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** Set by the adapter before the provider makes or binds a row. */
    public Context mContext;
    public List<T> mData;

    /** The view type this provider handles. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A partial rebind of the row (notifyItemChanged with a payload); nothing by default. */
    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
    }

    /** A tap on the row; nothing by default. */
    public void onClick(V helper, T data, int position) {
    }
}
