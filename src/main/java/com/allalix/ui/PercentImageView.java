/*
 * Keeps an image at its drawable's aspect ratio: after the normal measure, the height is
 * recomputed from the measured width.
 */
package com.allalix.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image whose height follows its width in the ratio of its drawable.
 */
public class PercentImageView extends AppCompatImageView {

    public PercentImageView(Context context) {
        super(context);
    }

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skipped without a drawable or when its intrinsic width is 0 or less, which also avoids a
        // division by zero.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // Integer math, truncated: width 300 with a 200x100 drawable gives 300*100/200 = 150.
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
    }
}
