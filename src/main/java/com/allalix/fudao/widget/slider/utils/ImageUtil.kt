/*
 * Converts bitmaps to and from Base64 text, and decodes drawable resources without density
 * scaling. bitmapToBase64 encodes a bitmap as full-quality JPEG. Both Base64 decoders first drop
 * any text up to and including "base64,". base64ToBitmap also keeps its results in an LRU cache
 * that it creates on first use, keyed by the stripped string and limited to an eighth of the
 * maximum heap. The Base64 methods print failures and return an empty string or null instead of
 * throwing.
 */
package com.allalix.fudao.widget.slider.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.LruCache
import android.util.TypedValue

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

object ImageUtil {

    /**
     * Cache capacity in KB. Zero means it has not been computed yet; the first base64ToBitmap call
     * fills it in.
     */
    private var cacheSizeKb: Int = 0

    fun bitmapToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        return try {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            val byteArray = out.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } finally {
            try {
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * base64ToBitmap creates this cache on first use. Its sizeOf counts each entry in KB, which
     * matches the unit of cacheSizeKb.
     */
    private var bitmapCache: LruCache<String, Bitmap>? = null


    fun base64ToBitmap(source: String): Bitmap? {
        val b64CompleteStr = stripBase64Prefix(source)
        if (cacheSizeKb == 0) {
            // This is an eighth of the heap limit in KB. For example, a 256 MB heap gives 32768
            // KB.
            cacheSizeKb = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
        }

        if (bitmapCache == null) {
            bitmapCache = object : LruCache<String, Bitmap>(cacheSizeKb) {
                //必须重写此方法，来测量Bitmap的大小
                override fun sizeOf(key: String, value: Bitmap): Int {
                    return value.byteCount / 1024
                }
            }
        }

        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            // On a cache hit, the stored bitmap is returned without decoding again.
            bitmap = bitmapCache?.get(b64CompleteStr)
            if (bitmap == null) {
                val input = Base64.decode(b64CompleteStr, Base64.DEFAULT)
                val options = BitmapFactory.Options()
                // Gives the decoder a 5 MB scratch buffer.
                options.inTempStorage = ByteArray(5 * 1024 * 1024)
                inputStream = ByteArrayInputStream(input)
                var softRef = SoftReference(BitmapFactory.decodeStream(inputStream, null, options))
                bitmap = softRef.get()
                softRef.clear()
                // 保存bitmap到cache中
                bitmapCache?.put(b64CompleteStr, bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                System.gc()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }


    fun base64ToBitmapUncached(source: String): Bitmap? {
        val b64CompleteStr = stripBase64Prefix(source)
        var bitmap: Bitmap? = null
        try {
            val input = Base64.decode(b64CompleteStr, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(input, 0, input.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun stripBase64Prefix(source: String): String {
        val base64Header = "base64,"
        val headerIndex = source.indexOf(base64Header)
        // Input without the marker is returned unchanged, so plain Base64 text also works.
        if (headerIndex < 0) return source
        // For "data:image/png;base64,AAA" the result is "AAA".
        val headerEndIndex = headerIndex + base64Header.length
        val result = source.substring(headerEndIndex)
        return result
    }

    fun resourceToBitmap(context: Context, resId: Int): Bitmap {
        val options = BitmapFactory.Options()
        val value = TypedValue()
        // Opening the raw resource fills value with the resource's density. The stream is closed
        // straight away.
        context.resources.openRawResource(resId, value).close()
        options.inTargetDensity = value.density
        // With inScaled off, the bitmap keeps its stored pixel size instead of being scaled to the
        // screen density.
        options.inScaled = false
        return BitmapFactory.decodeResource(context.resources, resId, options)
    }
}
