package com.allalix.fudao.bitmapcompress

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks photos before they are kept or uploaded. The save functions answer false when they
 * could not write the file (ImageCompressor then saves the bitmap as it is).
 */
interface Compressor {
    fun init(context: Application) {}
    fun saveBitmap(srcBitmap: Bitmap, destFile: File): Boolean
    fun compress(srcBitmap: Bitmap): Bitmap
    fun saveBitmapCompressed(srcBitmap: Bitmap, destFile: File): Boolean
    fun compressFile(file: File, desDir: String): File
}

/**
 * Scales a photo down so its longer side is at most MAX_SIDE pixels and writes it as a JPEG of
 * QUALITY; a compressed file goes to desDir (or the app's cache, or the photo's own folder).
 */
class AndroidCompressor : Compressor {
    private var cacheDir: File? = null

    override fun init(context: Application) {
        cacheDir = context.cacheDir
    }

    override fun saveBitmap(srcBitmap: Bitmap, destFile: File): Boolean = write(srcBitmap, destFile, 100)

    override fun compress(srcBitmap: Bitmap): Bitmap {
        val longer = maxOf(srcBitmap.width, srcBitmap.height)
        if (longer <= MAX_SIDE) return srcBitmap
        val scale = MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(srcBitmap, (srcBitmap.width * scale).toInt().coerceAtLeast(1),
                (srcBitmap.height * scale).toInt().coerceAtLeast(1), true)
    }

    override fun saveBitmapCompressed(srcBitmap: Bitmap, destFile: File): Boolean = write(compress(srcBitmap), destFile, QUALITY)

    override fun compressFile(file: File, desDir: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return file
        val dir = if (desDir.isNotEmpty()) File(desDir) else cacheDir ?: file.parentFile
        dir.mkdirs()
        val dest = File(dir, "compressed_${file.nameWithoutExtension}.jpg")
        return if (saveBitmapCompressed(bitmap, dest)) dest else file
    }

    private fun write(bitmap: Bitmap, destFile: File, quality: Int): Boolean = try {
        destFile.parentFile?.mkdirs()
        FileOutputStream(destFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: Exception) {
        false
    }

    companion object {
        const val MAX_SIDE = 1920
        const val QUALITY = 80
    }
}

/** Leaves photos as they are: nothing is written, files stay the same. */
class EmptyCompressor : Compressor {
    override fun saveBitmap(srcBitmap: Bitmap, destFile: File) = false
    override fun compress(srcBitmap: Bitmap) = srcBitmap
    override fun saveBitmapCompressed(srcBitmap: Bitmap, destFile: File) = false
    override fun compressFile(file: File, desDir: String) = file
}
