package com.allalix.fudao.util

import android.content.Intent
import android.provider.MediaStore
import android.support.v4.app.Fragment
import com.allalix.hfs.fudao.tools.UriUtils
import java.io.File

/**
 * Takes a picture with the camera (request 100) or picks one from the album (request 101) for a
 * fragment; the fragment hands the result back through [getImagePath]. [path] (the camera file) and
 * [type] (the last request) are what the fragment saves and restores across recreation.
 */
class ImageChooser(private val fragment: Fragment) {

    var path: String? = null
    var type: Int = 0

    fun openCamera(requestCode: Int) {
        type = requestCode
        val context = fragment.requireContext()
        val intent = if (requestCode == REQUEST_CAMERA) {
            val file = File(FileCacheUtil.getHomeworkCache(), "photo_${System.currentTimeMillis()}.jpg")
            path = file.absolutePath
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(context, file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_PICK).setType("image/*")
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /** The picture's file path: the camera file, or the album item's path; null if none. */
    fun getImagePath(requestCode: Int, data: Intent?): String? = when (requestCode) {
        REQUEST_CAMERA -> path?.takeIf { File(it).exists() }
        REQUEST_ALBUM -> data?.data?.let { UriUtils.getFilePath(fragment.requireContext(), it) }
        else -> null
    }

    companion object {
        const val REQUEST_CAMERA = 100
        const val REQUEST_ALBUM = 101

        fun isImageRequest(requestCode: Int) = requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM
    }
}
