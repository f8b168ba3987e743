/*
 * Holds a live course's home page: name, teacher nickname, group-chat settings, the current
 * session and the full session list. currentSession and sessions use separate nested types.
 * SessionsBean adds duration, expiry, replay state and a provider code that CurrentSessionBean
 * lacks, and sessionOrder is an Int in both.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveHomePage(
        var currentSession: LiveHomePage.CurrentSessionBean? = null,
        var form: Int = 0,
        var groupChatStatus: Int = 0,
        var keepAlive: Int = 0,
        var name: String? = null,
        var qQ: String? = null,
        var qQJoinKey: LiveHomePage.QQJoinKeyBean? = null,
        var sessionCount: Int = 0,
        var sessions: List<LiveHomePage.SessionsBean>? = null,
        var teacherNick: String? = null,
        var timestamp: Long = 0L
) : Serializable {
    class CurrentSessionBean(
            var endTime: Long = 0L,
            var mtgKey: String? = null,
            var name: String? = null,
            var sessionOrder: Int = 0,
            var startTime: Long = 0L
    ) : Serializable
    class QQJoinKeyBean(
            var android: String? = null
    ) : Serializable
    /**
     * One entry of sessions; any field missing from the JSON stays 0, false or null.
     */
    class SessionsBean(
            var duration: Long = 0L,
            var endTime: Long = 0L,
            var expiredTime: Long = 0L,
            var isReplayReady: Boolean = false,
            var mtgKey: String? = null,
            var name: String? = null,
            var serviceProvider: Int = 0,
            var sessionOrder: Int = 0,
            var startTime: Long = 0L
    ) : Serializable
}
