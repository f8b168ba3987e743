/*
 * Converts dp to whole pixels with the display's density, rounding halves up: 3 dp at density 1.5
 * is 4.5, giving 5.
 */
package com.allalix.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels.
 */
public final class YxDisplayUtil {
    private YxDisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
