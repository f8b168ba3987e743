package com.allalix.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that does not crash on an inconsistent adapter update (the
 * layout is dropped for that pass instead).
 */
public class DefaultLinearLayoutManager extends LinearLayoutManager {

    public DefaultLinearLayoutManager(Context context) {
        super(context);
    }

    public DefaultLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("DefaultLinearLayoutManager", "layout skipped", e);
        }
    }
}
