/*
 * Storage and playback-cache helpers: external storage capacity via StatFs, byte-to-gigabyte
 * formatting and a check for a downloaded session video.
 */
package com.allalix.fudao.download

import android.os.Environment
import android.os.StatFs
import com.allalix.fudao.util.FileCacheUtil
import java.io.File
import java.text.DecimalFormat

object DownloadUtil {
    private val df = DecimalFormat("#.0")

    fun getTotalStorageBytes(): Long {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        // Block size times block count, widened to Long before multiplying.
        return stat.blockSize.toLong() * stat.blockCount
    }

    fun getAvailableStorageBytes(): Long {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        return stat.blockSize.toLong() * stat.availableBlocks
    }

    fun getPlaybackCacheDir(): File = FileCacheUtil.getPlaybackCache()

    /**
     * Decimal gigabytes rounded to one place: 1,234,567,890 gives "1.2", then 1.2.
     */
    fun toGigabytes(size: Long): Double {
        return df.format(size.toDouble().div(1000 * 1000 * 1000)).toDouble()
    }

    /**
     * Same lessonId/sessionId.mp4 layout the download tasks write; existence only, not
     * completeness.
     */
    fun isVideoDownloaded(lessonId: String, sessionId: String): Boolean {
        val file = File(getPlaybackCacheDir(), "$lessonId/$sessionId.mp4")
        return file.exists()
    }
}
