package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveHomePage(
        var currentSession: LiveHomePage.CurrentSessionBean? = null,
        var form: String? = null,
        var groupChatStatus: Int = 0,
        var keepAlive: Int = 0,
        var name: Int = 0,
        var qQ: String? = null,
        var qQJoinKey: LiveHomePage.QQJoinKeyBean? = null,
        var sessionCount: Int = 0,
        var sessions: List<Any>? = null,
        var teacherNick: String? = null,
        var timestamp: String? = null
) : Serializable {
    class CurrentSessionBean : Serializable
    class QQJoinKeyBean : Serializable
    class SessionsBean : Serializable
}
