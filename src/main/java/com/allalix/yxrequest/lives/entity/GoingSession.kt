/*
 * Holds an isExisting flag and, through Info, a course id and name together with its current
 * session's key, order and start and end times.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class GoingSession(
        var courseInfo: GoingSession.Info? = null,
        var isExisting: Boolean = false
) : Serializable {
    class Info(
            var currentSessionEndTime: Long = 0L,
            var currentSessionMtgKey: String? = null,
            var currentSessionOrder: String? = null,
            var currentSessionStartTime: Long = 0L,
            var id: String? = null,
            var name: String? = null
    ) : Serializable
}
