package com.allalix.hfs.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list of items: a subclass only makes the row holders, each
 * holder binds the item at its position. Rows past the list (a subclass's footer) are bound
 * with no item.
 */
public abstract class EasyListAdapter extends RecyclerView.Adapter<EasyListAdapter.EasyViewHolder> {

    private final List<Object> items = new ArrayList<>();

    /**
     * Replaces the rows with these items; null empties the list.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public EasyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull EasyViewHolder holder, int position) {
        holder.bindData(position < items.size() ? items.get(position) : null, position);
    }

    @NonNull
    protected abstract EasyViewHolder onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater,
                                                             @NonNull ViewGroup parent, int viewType);

    /**
     * A row; as such (a footer or spacer) it shows its layout and binds nothing.
     */
    public static class EasyViewHolder<T> extends RecyclerView.ViewHolder {

        public EasyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the item of this row; null for rows past the list.
         */
        protected void bindData(T data, int position) {
        }
    }
}
