package com.allalix.hfs.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lists in dialogs and drop-downs show at most a given number of rows; more rows scroll inside
 * that height. The callers name the same rule in several ways.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * With more than maxItems rows the list is as high as maxItems rows (measured from the first
     * row); otherwise it wraps its rows.
     */
    @SuppressWarnings("unchecked")
    public static void limitVisibleItems(RecyclerView recyclerView, RecyclerView.Adapter adapter, int maxItems) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params == null) {
            return;
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adapter.getItemCount() > maxItems) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
            adapter.onBindViewHolder(holder, 0);
            int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth()
                    : recyclerView.getResources().getDisplayMetrics().widthPixels;
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = holder.itemView.getMeasuredHeight() * maxItems;
        }
        if (params.height != height) {
            params.height = height;
            recyclerView.setLayoutParams(params);
        }
    }

    public static void adjustHeight(RecyclerView recyclerView, RecyclerView.Adapter adapter, int maxItems) {
        limitVisibleItems(recyclerView, adapter, maxItems);
    }

    public static void limitHeight(RecyclerView recyclerView, RecyclerView.Adapter adapter, int maxItems) {
        limitVisibleItems(recyclerView, adapter, maxItems);
    }
}
