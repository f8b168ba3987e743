/*
 * A Glide bitmap transformation that rotates the decoded image by a fixed number of degrees. The
 * disk cache key includes the angle, so each rotation is cached as a separate transformed result.
 * BitmapHelper applies it only when the rotation is not 0.
 */
package com.allalix.hfs.fudao.tools

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RotationTransformation(private val baseWidth: Boolean, private val rotation: Int) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.simpleName + rotation).toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        // The output size follows the rotated source, so 90 degrees turns 400x300 into 300x400.
        // Filtering is enabled for smoother edges.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }
}
