/*
 * A RelativeLayout whose measured height is capped at a limit given in dp and stored in pixels.
 * The default limit is 216 dp, converted with the display density.
 */
package com.allalix.hfs.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class MaxHeightRelativeLayout extends RelativeLayout {

    /**
     * The initializer runs after the super constructor, so getResources is available. The cast
     * truncates, so on a density of 2 the cap is 432 px.
     */
    private int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, getResources().getDisplayMetrics());

    public MaxHeightRelativeLayout(Context context) {
        super(context);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context,
                                   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int tempMeasureHeight = getMeasuredHeight();
        // The layout measures normally first, then only the height is clamped. For example, 600 px
        // of content on that screen is reported as 432 px, while 300 px is left as is.
        if (tempMeasureHeight > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * The argument is in dp, not pixels, and it is read on the next measure pass.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeight,
                getResources().getDisplayMetrics());
    }
}
