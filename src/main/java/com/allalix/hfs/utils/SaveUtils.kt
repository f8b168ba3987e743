package com.allalix.hfs.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/**
 * Saves pictures into the phone's album (the Pictures collection of the media store).
 */
object SaveUtils {

    /**
     * Writes [bitmap] as a JPEG into the album and calls [callback] with true when it was stored.
     */
    @JvmStatic
    fun saveToAlbum(context: Context, bitmap: Bitmap, callback: (Boolean) -> Unit) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            callback(false)
            return
        }
        val saved = try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!saved) {
            resolver.delete(uri, null, null)
        }
        callback(saved)
    }
}
