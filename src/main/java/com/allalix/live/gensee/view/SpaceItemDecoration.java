/*
 * Adds a fixed top gap, in pixels, above every RecyclerView item except the one at adapter
 * position 0, so there is no gap before the first item.
 */
package com.allalix.live.gensee.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for items being removed, so those also
        // get the gap.
        if (parent.getChildAdapterPosition(view) != 0) outRect.top = space;
    }
}
