/*
 * Routes bitmap compression and saving through a single compressor chosen by API level. Both save
 * calls write the plain bitmap through ImageUtils whenever the compressor returns false.
 */
package com.allalix.fudao.bitmapcompress

import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import com.allalix.fudao.util.ImageUtils
import java.io.File

object ImageCompressor {

    /**
     * Built on first use, so the API-level check runs only once. Devices below Lollipop get
     * EmptyCompressor.
     */
    private val compressor: Compressor by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AndroidCompressor()
        } else {
            EmptyCompressor()
        }
    }

    fun init(context:Application){
        compressor.init(context)
    }

    // Falls back to a plain save when the compressor cannot handle the bitmap
    fun saveBitmap(srcBitmap: Bitmap, destFile:File){
        if (!compressor.saveBitmap(srcBitmap,destFile)){
            ImageUtils.saveBitmap(destFile, srcBitmap)
        }
    }

    fun compress(srcBitmap: Bitmap): Bitmap {
        return compressor.compress(srcBitmap)
    }

    fun saveBitmapCompressed(srcBitmap: Bitmap, destFile: File) {
        if (!compressor.saveBitmapCompressed(srcBitmap, destFile)){
            ImageUtils.saveBitmap(destFile, srcBitmap)
        }
    }

    /**
     * The empty default for desDir is passed to the compressor unchanged.
     */
    fun compressFile(file: File, desDir: String=""): File{
        return compressor.compressFile(file,desDir)
    }

}
