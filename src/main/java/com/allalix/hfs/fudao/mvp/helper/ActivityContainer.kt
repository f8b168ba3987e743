package com.allalix.hfs.fudao.mvp.helper

import android.app.Activity

/**
 * The open activities of the tutoring module and the app's screens (FudaoModule.addActivity), in
 * the order they were created; the last one is the current one.
 */
class ActivityContainer private constructor() {

    private val activities = mutableListOf<Activity>()

    /**
     * The activity opened last that is still open. Only valid while one is open.
     */
    val currActivity: Activity
        @Synchronized get() = activities.last()

    @Synchronized
    fun add(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val instance = ActivityContainer()

        @JvmStatic
        fun getInstance(): ActivityContainer = instance
    }
}
