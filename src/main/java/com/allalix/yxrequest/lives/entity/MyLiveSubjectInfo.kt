/*
 * One of the user's live courses: name, teacher name, start and end times, a timestamp and the
 * closest session. sessionCount is a String here, while the other course types use an Int.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class MyLiveSubjectInfo(
        var closestSession: MyLiveSubjectInfo.ClosestSession? = null,
        var endTime: Long = 0L,
        var id: String? = null,
        var name: String? = null,
        var sessionCount: String? = null,
        var startTime: Long = 0L,
        var teacher: MyLiveSubjectInfo.Teacher? = null,
        var timestamp: Long = 0L
) : Serializable {
    class ClosestSession(
            var endTime: Long = 0L,
            var no: String? = null,
            var startTime: Long = 0L
    ) : Serializable
    class Teacher(
            var liveTeacherName: String? = null
    ) : Serializable
}
