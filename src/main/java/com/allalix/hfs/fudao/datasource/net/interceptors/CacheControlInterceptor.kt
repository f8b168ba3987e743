package com.allalix.hfs.fudao.datasource.net.interceptors

import com.allalix.network.NetworkConfig

fun NetworkConfig.Builder.addCacheInterceptors(cacheConfig: CustomCacheConfig): NetworkConfig.Builder {
    if (cacheConfig.buildCache() != null) {
        cache(cacheConfig.buildCache()!!)
    }
    return addInterceptor(CacheControlApplicationInterceptor(cacheConfig))
        .addNetworkInterceptor(CacheControlNetworkInterceptor(cacheConfig))
}

private const val CACHE_CONTROL_HEADER = "Cache-Control"
private const val PRAGMA_HEADER = "Pragma"
