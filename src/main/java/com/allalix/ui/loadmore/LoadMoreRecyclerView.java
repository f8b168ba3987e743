/*
 * Watches downward scrolls. When the last row of a LoadMoreRecyclerViewBaseAdapter is visible
 * through a LinearLayoutManager and the footer is idle, it switches the footer to loading and then
 * calls the listener. The loading state blocks repeat requests until the adapter goes back to
 * idle, through setData, addData or setFooterState.
 */
package com.allalix.ui.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks for the next page when it is scrolled to its last row: its
 * LoadMoreRecyclerViewBaseAdapter shows the loading footer and the listener loads.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only dy > 0 runs the check. A layout pass or an upward scroll does not, so a
                // first page that fits on screen without scrolling never asks for more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private void checkLoadMore() {
        if (!(getAdapter() instanceof LoadMoreRecyclerViewBaseAdapter)
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LoadMoreRecyclerViewBaseAdapter<?, ?> adapter = (LoadMoreRecyclerViewBaseAdapter<?, ?>) getAdapter();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 rows and an idle footer, itemCount is 20 and the last visible position
        // is 19, so a load starts. The footer then makes itemCount 21, and later scrolls see
        // loading and stop. An empty adapter never loads.
        if (adapter.getFooterState() == LoadMoreRecyclerViewBaseAdapter.STATE_IDLE
                && last >= adapter.getItemCount() - 1 && adapter.getItemCount() > 0) {
            adapter.setFooterState(LoadMoreRecyclerViewBaseAdapter.STATE_LOADING);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }
}
