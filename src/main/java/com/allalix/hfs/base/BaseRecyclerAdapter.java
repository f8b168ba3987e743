/*
 * Holds a RecyclerView's rows as a list and pairs every change to that list with the matching
 * notify call, so RecyclerView and the optional empty view stay in step. Rows are added, removed
 * or replaced through the methods here. Each notify call reaches the empty-view observer, which
 * shows or hides the empty view from the item count. The click listener is looked up when a row is
 * tapped, so it may be set or replaced after the rows are bound.
 */
package com.allalix.hfs.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with a click listener on each row (set by
 * onBindViewHolder, so subclasses call super.onBindViewHolder).
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemClickListener extends OnItemClickListener {
    }

    protected Context context;
    protected List<T> dataList;
    protected OnItemClickListener listener;
    private View emptyView;
    private RecyclerView.AdapterDataObserver emptyObserver;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        // dataList is never null from here on, so every method can use it without a check. A given
        // list is stored as is, not copied, so changes made to it elsewhere reach the rows only
        // with a later notify call.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given items instead of the current ones (none for null).
     */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Same as setData.
     */
    public void setItems(List<T> items) {
        setData(items);
    }

    /**
     * A view shown while the list is empty and hidden while it has rows (kept up to date on every
     * change of the data).
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // The observer is made and registered only once. Later calls just swap the view it
        // updates, so observers do not pile up.
        if (emptyObserver == null) {
            emptyObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateEmptyView();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateEmptyView();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateEmptyView();
                }
            };
            registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public List<T> getData() {
        return dataList;
    }

    public void add(T item) {
        dataList.add(item);
        // The new item is last, so with 3 items already there it reports an insertion at position
        // 3.
        notifyItemInserted(dataList.size() - 1);
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(data);
        // start is the old size: with 3 items and 2 added, rows 3 and 4 are reported as inserted.
        notifyItemRangeInserted(start, data.size());
    }

    public void removeItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The item at the position, or null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from binding, because rows may
            // have moved since then. NO_POSITION, for a row on its way out, is ignored.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, at);
            }
        });
    }
}
