/*
 * Carries a per-request cache policy as JSON in the HEADER_KEY header. toString writes it with
 * Gson and fromString reads it back, so the two must stay symmetric. The presets differ only in
 * flags and maxAge seconds.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class CustomCacheControl(
    val forceCacheWhenOffline: Boolean,
    val forceNetwork: Boolean,
    val maxAge: Int
) : Serializable {

    override fun toString() =
        gson.toJson(this, object : TypeToken<CustomCacheControl>() {}.type)
            ?: ""

    companion object {

        val default
            get() = DEFAULT

        val preferCache
            get() = PREFER_CACHE

        val forceRefresh
            get() = FORCE_REFRESH

        /**
         * Malformed JSON (JsonSyntaxException) or a null parse result both yield DEFAULT, so
         * callers never get null.
         */
        fun fromString(str: String) = try {
            gson.fromJson<CustomCacheControl>(
                str,
                object : TypeToken<CustomCacheControl>() {}.type
            )
        } catch (exception: JsonSyntaxException) {
            null
        } ?: DEFAULT

        private val gson = Gson()

        private val DEFAULT = CustomCacheControl(true, false, 60)

        private val FORCE_REFRESH = CustomCacheControl(false, true, 60)

        /**
         * 604800 seconds is 7 × 24 × 3600, one week.
         */
        private val PREFER_CACHE = CustomCacheControl(true, false, 604800)

        const val HEADER_KEY = "CustomCacheControl"
    }
}
