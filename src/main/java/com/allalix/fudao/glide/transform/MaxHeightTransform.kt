package com.allalix.fudao.glide.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Scales a picture down, keeping its shape, so it is no taller than [maxHeight] pixels (the
 * largest texture a view can draw); shorter pictures stay as they are.
 */
class MaxHeightTransform(private val maxHeight: Int = 4096) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.height <= maxHeight) return toTransform
        val width = Math.max(1, toTransform.width * maxHeight / toTransform.height)
        return Bitmap.createScaledBitmap(toTransform, width, maxHeight, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("MaxHeightTransform$maxHeight".toByteArray())
    }

    override fun equals(other: Any?) = other is MaxHeightTransform && other.maxHeight == maxHeight

    override fun hashCode() = maxHeight
}
