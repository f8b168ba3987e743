/*
 * Provides the cache settings: each buildCache call creates a 10 × 1024 × 1024 = 10,485,760-byte
 * OkHttp Cache in the app cache dir. The cache key and network state are read fresh on every
 * access.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.content.Context
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.extensions.isConnected
import java.io.File
import okhttp3.Cache
import org.kodein.di.direct
import org.kodein.di.generic.instance

class DefaultCacheConfig(
    private val context: Context
) : CustomCacheConfig {

    override fun buildCache() =
        Cache(File(context.cacheDir, "afd-http-cache"), 10 * 1024 * 1024L)

    override val customCacheKey: String
        get() = getLateInitKodein().direct.instance<UserInfoCache>().deviceId

    override val isNetworkAvailable: Boolean
        get() = context.isConnected()
}
