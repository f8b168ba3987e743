/*
 * Converts dp and sp to whole pixels with the context's display metrics, rounding to the nearest
 * pixel.
 */
package com.allalix.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 1.5 dp at density 3.0 gives 4.5, which rounds to 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        // sp also multiplies by the user's font scale, so the result can differ from dpToPx for
        // the same number.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
