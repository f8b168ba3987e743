package com.allalix.hfs.fudao.datasource.net.interceptors

import com.allalix.network.NetworkConfig
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

fun NetworkConfig.Builder.addCacheInterceptors(cacheConfig: CustomCacheConfig): NetworkConfig.Builder {
    if (cacheConfig.buildCache() != null) {
        cache(cacheConfig.buildCache()!!)
    }
    return addInterceptor(CacheControlApplicationInterceptor(cacheConfig))
        .addNetworkInterceptor(CacheControlNetworkInterceptor(cacheConfig))
}

private const val CACHE_CONTROL_HEADER = "Cache-Control"
private const val PRAGMA_HEADER = "Pragma"

/**
 * Reads the request's CustomCacheControl header (CustomCacheControl.HEADER_KEY; the default when
 * absent): a forced refresh goes to the network, and without a network a request may be answered
 * from the cache. The user's cache key goes along, so one user never gets another's answers.
 */
class CacheControlApplicationInterceptor(private val cacheConfig: CustomCacheConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val control = request.header(CustomCacheControl.HEADER_KEY)?.let { CustomCacheControl.fromString(it) }
                ?: CustomCacheControl.default
        val builder = request.newBuilder()
                .header(CustomCacheControl.HEADER_KEY, control.toString())
                .header(CACHE_KEY_HEADER, cacheConfig.customCacheKey)
        when {
            control.forceNetwork -> builder.cacheControl(CacheControl.FORCE_NETWORK)
            control.forceCacheWhenOffline && !cacheConfig.isNetworkAvailable -> builder.cacheControl(CacheControl.FORCE_CACHE)
        }
        return chain.proceed(builder.build())
    }
}

/**
 * Lets a network answer be kept for the request's CustomCacheControl.maxAge seconds (the server's
 * own no-cache headers are replaced), varying by the user's cache key.
 */
class CacheControlNetworkInterceptor(private val cacheConfig: CustomCacheConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val control = request.header(CustomCacheControl.HEADER_KEY)?.let { CustomCacheControl.fromString(it) }
                ?: CustomCacheControl.default
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            return response
        }
        return response.newBuilder()
                .removeHeader(PRAGMA_HEADER)
                .header(CACHE_CONTROL_HEADER, CacheControl.Builder().maxAge(control.maxAge, TimeUnit.SECONDS).build().toString())
                .header("Vary", CACHE_KEY_HEADER)
                .build()
    }
}

private const val CACHE_KEY_HEADER = "X-Cache-Key"
