package com.allalix.yxrequest.lives.request

import java.io.Serializable

/**
 * Counts of a student's actions during one live lesson, uploaded when the lesson ends.
 */
class LiveStatisticsReq : Serializable {
    /** 发言(聊天)次数 */
    var postCount: Int = 0
    /** 举手次数 */
    var raiseHandCount: Int = 0
    /** 被点名次数 */
    var calledCount: Int = 0

    fun addPostCount() {
        postCount++
    }

    fun addRaiseHandCount() {
        raiseHandCount++
    }

    fun addCalledCount() {
        calledCount++
    }
}
