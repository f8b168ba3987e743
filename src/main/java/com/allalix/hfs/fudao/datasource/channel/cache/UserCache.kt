package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursePlan
import io.reactivex.Flowable

/**
 * Data of the signed-in student kept between requests: the course plans and whether a timetable
 * exists.
 */
interface UserCache {

    /**
     * The course plans: the kept copy, or [remote] when [forceRefresh] is true or nothing is kept
     * yet (what [remote] gives is kept).
     */
    fun getCoursePlanList(remote: Flowable<List<CoursePlan>>, forceRefresh: Boolean): Flowable<List<CoursePlan>>

    fun setHasTimeTable(hasTimeTable: Boolean)

    /**
     * Forgets everything kept for the student (on sign-out).
     */
    fun clear()
}
