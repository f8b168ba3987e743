/*
 * RecyclerView that can replace its measured height with a content height set by the caller plus
 * vertical padding. With no height set, it measures normally.
 */
package com.allalix.haofenshu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 设置固定高度的RecyclerView
 */
public class FixedHeightRecyclerView extends RecyclerView {

    private int fixedHeight = 0;

    public FixedHeightRecyclerView(Context context) {
        super(context);
    }

    public FixedHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FixedHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Zero or a negative value keeps the normal measurement. For example, fixedHeight 300 with
        // 10 top and 20 bottom padding measures 330 high, whatever heightSpec asked, while the
        // width from super is kept.
        if (fixedHeight > 0) {
            int fixedHeightSpec = fixedHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), fixedHeightSpec);
        }
    }

}
