package com.allalix.fudao.glide.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Lays a colour (usually translucent black) over the whole picture, e.g. to darken a video cover
 * under its play icon.
 */
class GlideMaskTransform(context: Context, private val maskColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val bitmap = pool.get(toTransform.width, toTransform.height, config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        canvas.drawColor(maskColor)
        canvas.setBitmap(null)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideMaskTransform$maskColor".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideMaskTransform && other.maskColor == maskColor

    override fun hashCode() = "GlideMaskTransform".hashCode() * 31 + maskColor
}
