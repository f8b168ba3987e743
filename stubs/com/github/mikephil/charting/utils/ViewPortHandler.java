// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): the chart's content area,
// handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();

    /** The area the data is drawn in, in view pixels. */
    public RectF getContentRect() {
        return content;
    }
}
