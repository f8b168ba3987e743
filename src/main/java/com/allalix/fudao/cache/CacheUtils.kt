package com.allalix.fudao.cache

import com.allalix.fudao.util.FileCacheUtil
import java.io.File

/**
 * Paths in the module's cache folder: a named folder (Config.resourceDir for downloads,
 * Config.tempDir for passing files on) and files in the temp folder. Folders are made on request.
 */
object CacheUtils {
    @JvmStatic
    fun getCacheDirPath(dir: String): String = File(FileCacheUtil.getCacheDir(), dir).apply { mkdirs() }.absolutePath

    @JvmStatic
    fun getCachePath(): String = getCacheDirPath(Config.tempDir)

    @JvmStatic
    fun getCacheFilePath(name: String): String = File(getCachePath(), name).absolutePath
}
