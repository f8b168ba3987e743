package com.allalix.fudao.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /** Writes the bitmap to destFile as a PNG (lossless), making its folder first. */
    fun saveBitmap(destFile: File, bitmap: Bitmap): Boolean {
        destFile.parentFile?.mkdirs()
        return FileOutputStream(destFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
