package com.allalix.hfs.score;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gaps between the cards of a horizontal strip on the score/feed page (live courses, my columns):
 * the first number is the gap after each card but the last, the second the gap below every card,
 * both in dp.
 */
public class ScoreItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpaceDp;
    private final int verticalSpaceDp;

    public ScoreItemDecoration(int horizontalSpaceDp, int verticalSpaceDp) {
        this.horizontalSpaceDp = horizontalSpaceDp;
        this.verticalSpaceDp = verticalSpaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean last = position == RecyclerView.NO_POSITION || position == count - 1;
        outRect.set(0, 0, last ? 0 : px(view, horizontalSpaceDp), px(view, verticalSpaceDp));
    }

    private static int px(View view, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics()));
    }
}
