/*
 * Rect helpers that make a divided copy or a float copy, or grow a rect in place by insets.
 */
package com.allalix.hfs.fudao.extensions.resource

import android.graphics.Rect
import android.graphics.RectF

/**
 * 将Rect的大小涉嫌倍数来修改
 */
fun Rect.scale(scale: Float): Rect {
    val rect = Rect()
    // This divides rather than multiplies, so scale 2 halves the rect: left 100 becomes 50. toInt
    // truncates toward zero.
    rect.left = (left / scale).toInt()
    rect.top = (top / scale).toInt()
    rect.right = (right / scale).toInt()
    rect.bottom = (bottom / scale).toInt()
    return rect
}

fun Rect.toRectF() = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

/**
 * Mutates the receiver, and positive insets push each edge outward.
 */
fun Rect.enlarge(insets: Rect) {
    left -= insets.left
    top -= insets.top
    right += insets.right
    bottom += insets.bottom
}
