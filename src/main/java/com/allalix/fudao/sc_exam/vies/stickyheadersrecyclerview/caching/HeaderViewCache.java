/*
 * Builds, measures and lays out sticky header views on demand and keeps one per header id, so
 * items that share a header reuse the same view. The adapter supplies the id, creates the holder
 * and binds it. The orientation provider decides which axis is measured exactly against the
 * parent. A cached view keeps its first binding and measurement until clear is called.
 */
package com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.caching;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderViewCache implements HeaderProvider {

    private final OrientationProvider orientationProvider;
    /**
     * Keyed by header id, not by position: positions 3 and 4 with the same id share one view.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();
    private final StickyRecyclerHeadersAdapter adapter;

    @SuppressWarnings("unchecked")
    public HeaderViewCache(StickyRecyclerHeadersAdapter adapter,
                           OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        // Only a miss creates and binds a holder. A hit returns the stored view unchanged, still
        // bound to whichever position first produced this id.
        if (viewCache.get(key) == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;

            // Setup default layout params
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // We use the sticky header RecyclerView's width/height because our view will be the
            // same dimensions. We just need to make sure our child does not exceed that.
            int widthSpec = 0;
            int heightSpec = 0;
            // A vertical list makes the header fill the parent's width exactly and take whatever
            // height it needs; a horizontal list swaps the axes. For example, a 1080 px wide
            // vertical parent gives width EXACTLY 1080 and height UNSPECIFIED.
            if (orientationProvider.getOrientation2(parent) == OrientationHelper.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                        View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                        View.MeasureSpec.EXACTLY);
            }
            // getChildMeasureSpec subtracts the parent's padding and honors the header's layout
            // params. With 16 px padding on each side and MATCH_PARENT, the width becomes EXACTLY
            // 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laid out at the origin; the renderer places the header by translating the canvas,
            // not by moving the view.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            viewCache.put(key, header);
        }

        return viewCache.get(key);
    }

    @Override
    public void clear() {
        // Drops every cached header, so the next getHeader call re-creates, re-binds and
        // re-measures it.
        viewCache.clear();
    }
}
