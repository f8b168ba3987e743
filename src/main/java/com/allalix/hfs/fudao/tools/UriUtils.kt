package com.allalix.hfs.fudao.tools

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File

/**
 * Uris of files, shared with other apps (camera, installer, crop) through the app's FileProvider
 * (authority: package name + ".fileprovider").
 */
object UriUtils {

    private fun authority(context: Context) = context.packageName + ".fileprovider"

    /**
     * A uri other apps may read and write: a FileProvider uri from Android 7 on, a file uri before.
     */
    fun getUriForFile(context: Context, file: File?): Uri {
        val target = requireNotNull(file) { "no file to share" }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, authority(context), target)
        } else {
            Uri.fromFile(target)
        }
    }

    /**
     * Same as [getUriForFile]: the uri a file is shared under.
     */
    fun getFileUri(context: Context, file: File): Uri = getUriForFile(context, file)

    /**
     * A content uri of the file (for a crop app); null when the file is missing.
     */
    fun getContentUri(context: Context, file: File?): Uri? {
        if (file == null || !file.exists()) {
            return null
        }
        return FileProvider.getUriForFile(context, authority(context), file)
    }

    /**
     * The path of the file a uri stands for, when it is a local file or media item; null otherwise.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":")
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        @Suppress("DEPRECATION")
                        "${android.os.Environment.getExternalStorageDirectory()}/${split[1]}"
                    } else null
                "com.android.providers.downloads.documents" ->
                    docId.toLongOrNull()?.let {
                        queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                    }
                "com.android.providers.media.documents" -> {
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    queryData(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
                else -> null
            }
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return queryData(context, uri, null, null)
        }
        return null
    }

    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
