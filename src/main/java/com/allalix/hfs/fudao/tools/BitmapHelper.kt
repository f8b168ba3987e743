/*
 * Loads bitmaps through Glide synchronously, because each submit(...).get() blocks the calling
 * thread until the image is ready. Every load shares getRequestOptions: source-data disk caching,
 * no hardware bitmaps, FitSizeBaseWidth downsampling, and an optional rotation. The two load
 * methods retry at shrinking widths. stitchBitmaps stacks several images into one tall bitmap.
 * toGrayscale turns a decoded bitmap into a desaturated copy.
 */
package com.allalix.hfs.fudao.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.allalix.fudao.glide.pdf.PDFRequest
import com.allalix.fudao.palette.cache.PaletteBitmapPool

import timber.log.Timber

object BitmapHelper {
    fun loadBitmap(context: Context, url: String, width: Int, rotation: Int = 0, baseWidth: Boolean = false): Bitmap {
        var resize = width
        var delTime = 0
        // On failure, clear the pool and retry with a smaller width
        while (delTime <= 3) {
            try {
                val options = getRequestOptions(rotation, baseWidth)
                // Height is Target.SIZE_ORIGINAL, so only the width is bounded and the height
                // follows the decoded image.
                return Glide.with(context).asBitmap().load(url).apply(options).submit(resize, Target.SIZE_ORIGINAL).get()
            } catch (e: Throwable) {
                PaletteBitmapPool.clear()
                resize = (resize * 0.8).toInt()
                Timber.e(e)
                Timber.e("resize: $resize")
                delTime++
            }
        }
        // Reached only after all four attempts have thrown.
        throw NullPointerException("Bitmap is null")
    }

    fun loadPdfBitmap(context: Context, pdfRequest: PDFRequest, width: Int, rotation: Int = 0): Bitmap {
        Timber.d("get bitmap from url: ${pdfRequest.filePath}")
        var resize = width
        var delTime = 0
        // On failure, clear the pool and retry with a smaller width
        while (delTime <= 3) {
            try {
                val options = getRequestOptions(rotation)
                // The model handed to Glide is whatever pdfRequest.get() returns, not the file
                // path that was logged.
                return Glide.with(context).asBitmap().load(pdfRequest.get()).apply(options).submit(resize, Target.SIZE_ORIGINAL).get()
            } catch (e: Throwable) {
                PaletteBitmapPool.clear()
                resize = (resize * 0.8).toInt()
                Timber.e(e)
                Timber.e("resize: $resize")
                delTime++
            }
        }
        // Unlike loadBitmap, this method signals final failure with OutOfMemoryError, so callers
        // must catch Throwable or an Error to handle both cases.
        throw OutOfMemoryError()
    }

    /**
     * DATA caches the unmodified source, so the rotation and downsampling are redone on each load.
     * Without hardware config the result can be drawn onto a software Canvas, as stitchBitmaps and
     * toGrayscale do.
     */
    private fun getRequestOptions(rotation: Int, baseWidth: Boolean = false): RequestOptions {
        return RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.DATA)
            disallowHardwareConfig()
            downsample(FitSizeBaseWidth(baseWidth))
            // A rotation of 0 adds no transformation at all.
            if (rotation != 0) {
                transform(RotationTransformation(baseWidth, rotation))
            }
        }

    }


    fun toGrayscale(toTransform: Bitmap): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // A null config, which Bitmap reports for some formats, falls back to ARGB_8888.
        val config = if (toTransform.config != null) toTransform.config else Bitmap.Config.ARGB_8888
        val bitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(bitmap)
        val saturation = ColorMatrix()
        // Saturation 0 maps every pixel to its luminance, giving a gray image of the same size.
        saturation.setSaturation(0f)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(saturation)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        // The input is recycled here, so callers must not use the bitmap they passed in
        // afterwards.
        toTransform.recycle()
        return bitmap
    }

    fun stitchBitmaps(context: Context, urls: List<String>, width: Int, rotation: Int = 0, baseWidth: Boolean = false): Bitmap {
        val options = getRequestOptions(rotation, baseWidth)
        // An empty list throws here, because urls[0] is read before the size check.
        val topBitmap = Glide.with(context).asBitmap().load(urls[0]).apply(options).submit(width, Target.SIZE_ORIGINAL).get()
        val length = urls.size
        if (length <= 1) {
            return topBitmap
        }
        val bitmaps = ArrayList<Bitmap>()

        bitmaps.add(topBitmap)

        var maxWidth = topBitmap.width
        var height = topBitmap.height
        for (i in 1 until length) {
            // These later images get caching and downsampling but not the rotation, which only the
            // first image receives.
            val bitmap = Glide.with(context).asBitmap().load(urls[i]).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .downsample(FitSizeBaseWidth(baseWidth)))
                    .submit(width, Target.SIZE_ORIGINAL).get()
            if (bitmap.width > maxWidth) {
                maxWidth = bitmap.width
            }
            height += bitmap.height
            bitmaps.add(bitmap)
        }

        // The images are stacked top to bottom and aligned left. For example, 720x400 and 600x300
        // give a 720x700 canvas with the second image drawn at y=400. RGB_565 drops any alpha.
        val retBitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(retBitmap)
        var top = 0f
        bitmaps.forEach {
            canvas.drawBitmap(it, 0f, top, null)
            top += it.height.toFloat()
        }

        return retBitmap
    }
}
