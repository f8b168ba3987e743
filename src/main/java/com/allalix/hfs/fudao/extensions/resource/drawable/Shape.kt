package com.allalix.hfs.fudao.extensions.resource.drawable

import android.graphics.drawable.GradientDrawable

/**
 * Shapes of a GradientDrawable; [type] is the GradientDrawable constant.
 */
enum class Shape(val type: Int) {
    RECTANGLE(GradientDrawable.RECTANGLE),
    OVAL(GradientDrawable.OVAL),
    LINE(GradientDrawable.LINE),
    RING(GradientDrawable.RING)
}
