package com.allalix.hfs.fudao.datasource.net.interceptors

import okhttp3.Cache

/**
 * What the cache-control interceptors need: the HTTP cache, the key that separates the cached
 * answers of different users, and whether the network can be reached now.
 */
interface CustomCacheConfig {
    fun buildCache(): Cache?

    val customCacheKey: String

    val isNetworkAvailable: Boolean
}
