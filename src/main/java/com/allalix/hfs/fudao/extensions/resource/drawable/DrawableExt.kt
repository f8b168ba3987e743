package com.allalix.hfs.fudao.extensions.resource.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt

/**
 * Adds the drawable made by [newDrawable] for the given states; a state left null is not part of
 * the match. Items match in the order they were added.
 */
fun StateListDrawable.addStateItem(
        pressed: Boolean? = null,
        enabled: Boolean? = null,
        checked: Boolean? = null,
        selected: Boolean? = null,
        newDrawable: () -> Drawable) =
        item(pressed, enabled, checked, selected, newDrawable)

/**
 * Adds [color] for the given states; a state left null is not part of the match.
 */
fun ColorSelector.addColorItem(
        @ColorInt color: Int,
        pressed: Boolean? = null,
        enabled: Boolean? = null,
        checked: Boolean? = null,
        selected: Boolean? = null) =
        item(color, pressed, enabled, checked, selected)

/**
 * Rounds the corners: every corner takes [radius] unless given its own.
 */
fun GradientDrawable.setCorners(
        radius: Float,
        leftTop: Float = radius,
        leftBottom: Float = radius,
        rightTop: Float = radius,
        rightBottom: Float = radius
) = corners(radius, topLeft = leftTop, bottomLeft = leftBottom, topRight = rightTop, bottomRight = rightBottom)

fun GradientDrawable.setSolidColor(@ColorInt color: Int) = solid(color)

fun GradientDrawable.setStroke(width: Float, @ColorInt color: Int) = stroke(width, color)
