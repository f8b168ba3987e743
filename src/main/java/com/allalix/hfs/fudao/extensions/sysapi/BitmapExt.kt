/*
 * Scales a bitmap uniformly with a filtered matrix transform, and returns the receiver itself when
 * scale is exactly 1.
 */
package com.allalix.hfs.fudao.extensions.sysapi

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * 缩放一个bitmap
 *
 * @param scale 缩放比例
 * @param recycleSource 是否需要回收原始的bitmap
 */
fun Bitmap.scaleTo(scale: Float, recycleSource: Boolean = true): Bitmap {
    return if (scale == 1f) {
        this
    } else {
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val newBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        if (recycleSource) {
            // Once recycled, the original bitmap must not be used again by the caller.
            recycle()
        }
        newBitmap
    }
}
