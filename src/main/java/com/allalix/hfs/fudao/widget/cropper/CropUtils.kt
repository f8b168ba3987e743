package com.allalix.hfs.fudao.widget.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts the part of a shown picture under the crop window (written from its caller, the crop
 * dialog): the picture at [uri], turned by [rotateDegree], is shown in [displayRect]; the window
 * [cropRect] is in the same coordinates. The piece is saved as a PNG in the cache folder.
 */
object CropUtils {

    fun cropBitmap(context: Context, uri: Uri, displayRect: RectF, cropRect: RectF, rotateDegree: Int): Flowable<File> {
        return Flowable.fromCallable {
            val source = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalStateException("can't read $uri")
            val turned = if (rotateDegree % 360 == 0) source else
                Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(rotateDegree.toFloat()) }, true)
            val piece = RectF(cropRect)
            if (!piece.intersect(displayRect)) throw IllegalArgumentException("crop window is off the picture")
            val scaleX = turned.width / displayRect.width()
            val scaleY = turned.height / displayRect.height()
            val x = ((piece.left - displayRect.left) * scaleX).toInt().coerceIn(0, turned.width - 1)
            val y = ((piece.top - displayRect.top) * scaleY).toInt().coerceIn(0, turned.height - 1)
            val w = (piece.width() * scaleX).toInt().coerceIn(1, turned.width - x)
            val h = (piece.height() * scaleY).toInt().coerceIn(1, turned.height - y)
            val cropped = Bitmap.createBitmap(turned, x, y, w, h)
            val file = File(context.cacheDir, "crop_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }.subscribeOn(Schedulers.io())
    }
}
