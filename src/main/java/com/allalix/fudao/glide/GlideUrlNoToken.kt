package com.allalix.fudao.glide

import com.bumptech.glide.load.model.GlideUrl

/**
 * A picture URL whose query (the signing token, which changes on every request) is left out of
 * Glide's cache key, so the same picture is loaded from the cache whatever token it came with.
 * The request itself still goes to the full URL.
 */
class GlideUrlNoToken(url: String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        val url = toStringUrl()
        val query = url.indexOf('?')
        return if (query >= 0) url.substring(0, query) else url
    }
}
