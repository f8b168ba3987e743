/*
 * Circle-crops a bitmap through Glide's CircleCrop and then paints a ring of the given width and
 * color over its edge. equals, hashCode and the disk cache key all depend on strokeWidth and
 * strokeColor, so differently styled results are cached separately.
 */
package com.allalix.fudao.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.security.MessageDigest

/**
 * 使用方法:
 *      imageView.showWithTransform(url,placehold,GlideCircleStrokeTransform(width, color))
 */
class GlideCircleStrokeTransform(private val strokeWidth: Float,
                                 private val strokeColor: Int) : CircleCrop() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        val bitmap = super.transform(pool, toTransform, width, height)

        val diameter: Float = bitmap.width.toFloat()
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = strokeColor

        val canvas = Canvas(bitmap)
        // The radius subtracts half the stroke so the centered stroke stays inside the bitmap: a
        // diameter of 100 and a width of 4 give radius 48 and a ring from 46 to 50.
        canvas.drawCircle(diameter / 2, diameter / 2, (diameter - strokeWidth) / 2, paint)
        canvas.setBitmap(null)
        return bitmap
    }

    override fun equals(other: Any?): Boolean =
        other is GlideCircleStrokeTransform && other.strokeWidth == strokeWidth && other.strokeColor == strokeColor

    override fun hashCode(): Int =
        31 * (31 * javaClass.name.hashCode() + strokeWidth.hashCode()) + strokeColor

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}-$strokeWidth-$strokeColor".toByteArray(Charsets.UTF_8))
    }
}
