/*
 * Measures a RecyclerView's content ahead of layout so it can wrap its items. onMeasure measures
 * every adapter item through measureItem into the shared measuredSize pair and adds each size to
 * the span with the smallest total, found by findShortestColumn. findMaxHeight then gives the
 * largest total, which becomes the height when vertical or the width when horizontal, unless that
 * axis's spec is EXACTLY. onLayoutChildren runs the base layout but swallows index errors.
 */
package com.allalix.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Scratch pair reused for every item: index 0 is width and index 1 is height, margins
     * included.
     */
    private int[] measuredSize = new int[2];
    /**
     * Running total per span, recreated at each onMeasure so totals never carry over between
     * passes.
     */
    private int[] spanHeights;
    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount,orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int itemCount = getItemCount();
        spanHeights = new int[getSpanCount()];
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The cross axis is split evenly between spans with padding added back, because
        // getChildMeasureSpec subtracts it again. For a width of 1080, padding of 40 and two
        // spans, this gives (1080-40)/2+40 = 560, so a MATCH_PARENT child gets 520. The scrolling
        // axis is UNSPECIFIED so items report their full length.
        final int itemWidthSpec = getOrientation() == VERTICAL
                ? View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding) / getSpanCount() + horizontalPadding, widthMode)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int itemHeightSpec = getOrientation() == VERTICAL
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - verticalPadding) / getSpanCount() + verticalPadding, heightMode);
        for(int i=0;i<itemCount;i++){
            measureItem(recycler,i,itemWidthSpec,
                    itemHeightSpec,
                    measuredSize);

            // Each item goes to the span with the smallest total, as staggered layout would place
            // it: heights 100, 60 and 50 over two spans give [100,0], then [100,60], then
            // [100,110].
            if(getOrientation() == VERTICAL){
                spanHeights[findShortestColumn(spanHeights)] += measuredSize[1];
            }else{
                spanHeights[findShortestColumn(spanHeights)] += measuredSize[0];
            }
        }

        int width;
        int height;

        if(getOrientation() == VERTICAL){
            height = findMaxHeight(spanHeights);
            width = 0;
        }else{
            width = findMaxHeight(spanHeights);
            height = 0;
        }

        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                // This value is exactly right! Don't calculate a maximum width, there's no point
                // in doing so.
                width = widthSize;
                break;
            default:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                // This value is exactly right! Don't calculate a maximum height, there's no point
                // in doing so.
                height = heightSize;
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量每一个项目的宽和高
     * @param measuredDimension 宽和高存储的位置，0：宽，1：高
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        final int itemCount = getItemCount();
        // Any exception while getting or measuring the view is printed and swallowed, so onMeasure
        // still finishes; measuredDimension then keeps what the previous call wrote.
        try {
            if (position < itemCount) {
                View view = null;
                try {
                    view = recycler.getViewForPosition(position);
                } catch (IndexOutOfBoundsException e) {
                    // 位置越界时退回到第0个项目
                    e.printStackTrace();
                    // When the recycler cannot supply this position, position 0's view is measured
                    // instead, so this item is counted with the first item's size.
                    view = recycler.getViewForPosition(0);
                }
                if (view != null) {
                    final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
                    // The measured view goes back to the recycler so the later layout pass can
                    // reuse it.
                    recycler.recycleView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads index 0 first, so the array needs at least one span.
     */
    private int findMaxHeight(int[] spanHeights) {
        int maxHeight = spanHeights[0];
        for(int spanHeight : spanHeights){
            if(spanHeight >maxHeight){
                maxHeight = spanHeight;
            }
        }

        return maxHeight;
    }

    /**
     * The comparison is strict, so ties go to the lowest index: [120, 80, 80] yields 1.
     */
    private int findShortestColumn(int[] spanHeights) {
        int shortestHeight = spanHeights[0];
        int shortesIndex = 0;
        for(int i=0;i<spanHeights.length;i++){
            if(spanHeights[i] < shortestHeight){
                shortestHeight = spanHeights[i];
                shortesIndex = i;
            }
        }

        return shortesIndex;
    }


    /**
     * An IndexOutOfBoundsException from the base layout is printed and not rethrown, so that pass
     * ends early instead of crashing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();

        }
    }
}
