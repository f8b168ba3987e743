package com.allalix.fudao.util

import android.content.Context
import android.os.Environment
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.io.File

/**
 * Folders of the tutoring module's files.
 */
object FileCacheUtil {

    private val context: Context by lazy { lateInitKodein.direct.instance<Context>() }

    /**
     * Thrown when the external storage is not mounted, so files meant to be shared can't be kept.
     */
    class ExternalStorageNotAbleException : Exception("external storage is not mounted")

    private fun dir(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    /**
     * The app's private cache folder of the module (photos being picked and cropped).
     */
    fun getCacheDir(): File = dir(context.cacheDir, "fudao")

    /**
     * A folder on the external storage for files the user opens or shares with other apps.
     */
    @Throws(ExternalStorageNotAbleException::class)
    fun getFileCacheDir(): File {
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            throw ExternalStorageNotAbleException()
        }
        val root = context.getExternalFilesDir(null) ?: throw ExternalStorageNotAbleException()
        return dir(root, "fudao")
    }

    /**
     * Downloaded lesson replays.
     */
    fun getPlaybackCache(): File = dir(context.filesDir, "playback")

    /**
     * Drafts of homework (rough-book images).
     */
    fun getHomeworkCache(): File = dir(context.filesDir, "homework")
}
