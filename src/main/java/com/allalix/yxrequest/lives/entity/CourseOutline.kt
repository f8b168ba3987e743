/*
 * One lesson in a course outline: name, meeting key, start, end and duration, and a replay-ready
 * flag.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class CourseOutline(
        var duration: Long = 0L,
        var endTime: Long = 0L,
        var isReplayReady: Boolean = false,
        var mtgKey: String? = null,
        var name: String? = null,
        var startTime: Long = 0L
) : Serializable
