/*
 * Reserves room above each group's first row and draws the headers over the rows. A row starts a
 * group when its header id differs from the previous row's id. Header views are made, bound and
 * laid out once per id and cached, so a header keeps the content of the position it was first
 * bound at until invalidateHeaders clears the cache. In onDrawOver, the first child with a header
 * gets a header pinned at the top padding, raised when the next group's header would overlap it.
 * Later group starts draw their header in the space left by getItemOffsets.
 */
package com.allalix.ui.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws each group's header above the group's first row, and the header of the top group pinned to
 * the top of a vertical list (pushed up by the next group's header).
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Keyed by header id, so all rows of a group share one view.
     */
    private final LongSparseArray<View> headers = new LongSparseArray<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the made headers, so they are bound again (after the data changed). */
    public void invalidateHeaders() {
        headers.clear();
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View view = headers.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            view = holder.itemView;
            // Defaults to matching the width and wrapping the height, so measuring has sizes to
            // use.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            // The width is the list's width less its horizontal padding. The height is what the
            // header asks for, unbounded.
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    view.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                            view.getLayoutParams().height));
            // Laid out at the origin; onDrawOver positions it by translating the canvas.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, view);
        }
        return view;
    }

    private boolean startsGroup(int position) {
        // A negative position or a negative id never starts a group.
        if (position < 0 || adapter.getHeaderId(position) < 0) {
            return false;
        }
        // Ids 1, 1, 2 make positions 0 and 2 the group starts.
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position)) {
            // The row moves down by the header's height, leaving room for the header above it.
            outRect.top = header(parent, position).getHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // MIN_VALUE means no header has been pinned yet.
        long drawnTopId = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()
                    || adapter.getHeaderId(position) < 0) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            View header = header(parent, position);
            int top;
            // Pins the first child that has a header, even if earlier children were skipped.
            if (i == 0 || drawnTopId == Long.MIN_VALUE) {
                // With padding 0, a child top of -30 and a header of 40, max(0, -70) keeps the
                // header at 0.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                // pushed up by the next group's header
                for (int j = i + 1; j < count; j++) {
                    int next = parent.getChildAdapterPosition(parent.getChildAt(j));
                    if (next != RecyclerView.NO_POSITION && next < adapter.getItemCount()
                            && adapter.getHeaderId(next) != id && startsGroup(next)) {
                        int nextTop = parent.getChildAt(j).getTop() - header(parent, next).getHeight();
                        // If the next group's row is at 60 with a header of 40, nextTop is 20.
                        // This header (40 tall) then goes to min(0, -20) = -20, pushed up 20 px.
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
                drawnTopId = id;
            } else if (startsGroup(position) && id != drawnTopId) {
                top = child.getTop() - header.getHeight();
            } else {
                continue;
            }
            canvas.save();
            // The left padding lines the header up with the rows.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
