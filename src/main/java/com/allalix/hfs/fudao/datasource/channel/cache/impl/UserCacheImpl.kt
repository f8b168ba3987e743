/*
 * Caches the course-plan list in two layers: an in-memory list tagged with its account, and a JSON
 * copy in yxSP. Each key is a fixed prefix followed by UserInfoCache.deviceId, so deviceId 42
 * gives fd_course_plans_42. Remote results are written to both layers.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursePlan
import com.allalix.hfs.fudao.datasource.channel.cache.UserCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.yxsp.YxSP
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable

/**
 * Keeps the course plans in memory and in [yxSP], both under the signed-in account
 * ([UserInfoCache.deviceId]), so another account never sees them.
 */
class UserCacheImpl(private val yxSP: YxSP, private val userInfoCache: UserInfoCache) : UserCache {

    private var coursePlans: List<CoursePlan>? = null
    /**
     * The account whose plans coursePlans holds; any mismatch with the current deviceId makes the
     * next read reload from storage.
     */
    private var coursePlansOwner: String? = null

    private fun coursePlanKey() = "$KEY_COURSE_PLANS${userInfoCache.deviceId}"

    private fun timeTableKey() = "$KEY_HAS_TIME_TABLE${userInfoCache.deviceId}"

    @Synchronized
    private fun keptCoursePlans(): List<CoursePlan>? {
        val owner = userInfoCache.deviceId
        if (coursePlansOwner != owner) {
            coursePlansOwner = owner
            coursePlans = readCoursePlans()
        }
        return coursePlans
    }

    /**
     * Null when nothing is stored or the JSON can't be parsed; both cases send getCoursePlanList
     * to the remote stream.
     */
    private fun readCoursePlans(): List<CoursePlan>? {
        val json = yxSP.getString(coursePlanKey(), "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson<List<CoursePlan>>(json, object : TypeToken<List<CoursePlan>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    @Synchronized
    private fun keep(plans: List<CoursePlan>) {
        coursePlansOwner = userInfoCache.deviceId
        coursePlans = plans
        yxSP.putString(coursePlanKey(), Gson().toJson(plans))
    }

    override fun getCoursePlanList(remote: Flowable<List<CoursePlan>>, forceRefresh: Boolean): Flowable<List<CoursePlan>> {
        // The kept copy is read when this method is called, not at subscription. A stored empty
        // list is written as [] and counts as kept, so it never triggers remote.
        val kept = if (forceRefresh) null else keptCoursePlans()
        return if (kept != null) {
            Flowable.just(kept)
        } else {
            remote.doOnNext { keep(it) }
        }
    }

    override fun setHasTimeTable(hasTimeTable: Boolean) {
        yxSP.putBoolean(timeTableKey(), hasTimeTable)
    }

    /**
     * Resets only the keys of the account signed in now, so call it before deviceId changes;
     * stored entries of other accounts stay.
     */
    @Synchronized
    override fun clear() {
        coursePlans = null
        coursePlansOwner = null
        yxSP.putString(coursePlanKey(), "")
        yxSP.putBoolean(timeTableKey(), false)
    }

    companion object {
        private const val KEY_COURSE_PLANS = "fd_course_plans_"
        private const val KEY_HAS_TIME_TABLE = "fd_has_time_table_"
    }
}
