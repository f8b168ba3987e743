/*
 * Lists a period's sessions, each with its course id and name, subject, current session number and
 * times, meeting key and total count.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class PeriodCoursesDetail(
        var sessions: List<PeriodCoursesDetail.SessionsBean>? = null
) : Serializable {
    /**
     * isSignedUp is an Int here, not a Boolean as in the other course types.
     */
    class SessionsBean(
            var courseId: String? = null,
            var courseName: String? = null,
            var currentSessionEndTime: Long = 0L,
            var currentSessionNo: String? = null,
            var currentSessionStartTime: Long = 0L,
            var isSignedUp: Int = 0,
            var mtgKey: String? = null,
            var subject: String? = null,
            var totalSessionCount: Int = 0
    ) : Serializable
}
