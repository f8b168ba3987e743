package com.allalix.hfs.room.student.impl

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.allalix.di.KodeinJava
import com.allalix.hfs.preference.CommonSPCache
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.feed.entity.FeedContent
import com.allalix.yxsp.YxSP
import com.allalix.yxsp.YxSPManager

/**
 * Local store of the feed pages (filled page by page since the last clear) and of the latest
 * feeds. The student database has no feed table, so both lists are kept as JSON in a preference
 * file of the current user, as the other preference caches keep their lists.
 */
object FeedContenDbImpl {

    private const val PREFS_NAME_BASE = "feed_content_cache"
    private const val FEEDS_KEY = "feeds"
    private const val LATEST_FEEDS_KEY = "latest_feeds"

    /** Opened for each call, so a change of user reads and writes that user's file. */
    private fun prefs(): YxSP = YxSPManager.getSP(KodeinJava.getInstance(Context::class.java),
            PREFS_NAME_BASE + CommonSPCache.getUserName(), Context.MODE_PRIVATE)

    private fun read(key: String): MutableList<FeedContent> {
        val json = prefs().getString(key, "")
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            JsonUtils.fromJson<MutableList<FeedContent>>(json,
                    object : TypeToken<MutableList<FeedContent>>() {}.type) ?: ArrayList()
        } catch (e: RuntimeException) {
            ArrayList()
        }
    }

    private fun write(key: String, feeds: List<FeedContent>) {
        prefs().putString(key, JsonUtils.toJson(feeds))
    }

    /** The stored pages in the order they were inserted; never null. */
    @Synchronized
    fun getFeeds(): MutableList<FeedContent> = read(FEEDS_KEY)

    /** Appends a page after the stored ones. */
    @Synchronized
    fun insertFeeds(feeds: List<FeedContent>?) {
        if (feeds.isNullOrEmpty()) {
            return
        }
        val all = read(FEEDS_KEY)
        all.addAll(feeds)
        write(FEEDS_KEY, all)
    }

    @Synchronized
    fun clearFeeds() {
        prefs().remove(FEEDS_KEY)
    }

    @Synchronized
    fun getLatestFeeds(): MutableList<FeedContent> = read(LATEST_FEEDS_KEY)

    /** Replaces the stored latest feeds. */
    @Synchronized
    fun saveLatestFeeds(feeds: List<FeedContent>) {
        write(LATEST_FEEDS_KEY, feeds)
    }
}
