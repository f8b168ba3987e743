/*
 * Adds spacing around items in a two-column RecyclerView grid: each item gets a full 12 dp on its
 * outer side, half on the side facing its neighbour, and a full 12 dp below.
 */
package com.allalix.exam.error.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.utils.CommonUtils;

public class ErrorSubjecjItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ErrorSubjecjItemDecoration(Context context) {
        spacing = CommonUtils.dp2px(context, 12.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();
        // Even positions are the left column. With spacing 36 px, a left item gets left 36 and
        // right 18, and its right-hand neighbour gets left 18 and right 36, so the gap between
        // them is 36.
        if(pos % 2 == 0) {
            outRect.right = spacing / 2 ;
            outRect.left = spacing  ;
        } else {
            outRect.left = spacing  / 2;
            outRect.right = spacing;
        }
        outRect.bottom = spacing ;
    }
}
