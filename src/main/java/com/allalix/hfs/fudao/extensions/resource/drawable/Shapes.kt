package com.allalix.hfs.fudao.extensions.resource.drawable

import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt

/**
 * Extensions for creating Gradient drawables;
 */
fun newGradientDrawable(shape: Shape = Shape.RECTANGLE, init: GradientDrawable.() -> Unit): GradientDrawable {
    val drawable = GradientDrawable()
    // The shape is set before init, so the block can still change it.
    drawable.shape = shape.type
    drawable.init()
    return drawable
}

fun GradientDrawable.solid(@ColorInt color: Int) = setColor(color)

fun GradientDrawable.corners(
        radius: Float,
        topLeft: Float = radius,
        bottomLeft: Float = radius,
        topRight: Float = radius,
        bottomRight: Float = radius
) {
    // The cornerRadii set below take precedence over this uniform radius.
    cornerRadius = radius

    //pass the radii into an array in the order TL, TR, BR, BL
    //and make sure to have the clockwise pairs match (so use 8, not 4, elements)
    val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    cornerRadii = radii
}

/**
 * The width is truncated to whole pixels (1.8f draws 1). A dashWidth of 0 gives a solid line.
 */
fun GradientDrawable.stroke(
        width: Float,
        @ColorInt color: Int,
        dashWidth: Float = 0f,
        dashGap: Float = 0f
) = setStroke(width.toInt(), color, dashWidth, dashGap)
