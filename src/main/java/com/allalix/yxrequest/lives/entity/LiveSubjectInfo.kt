package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveSubjectInfo(
        var commonDiscount: Int = 0,
        var cover: Boolean = false,
        var currentSessionEndTime: Long = 0L,
        var currentSessionStartTime: Long = 0L,
        var endTime: Long = 0L,
        var grade: Int = 0,
        var id: String? = null,
        var isIsSignedUp: Boolean = false,
        var lastModifyTime: Long = 0L,
        var liveCourseMemberPrice: Int = 0,
        var memberDiscount: Float = 0f,
        var name: Int = 0,
        var offShelfCountDown: Int = 0,
        var price: Int = 0,
        var promotionPrice: Float = 0f,
        var sessionCount: Int = 0,
        var startTime: Long = 0L,
        var studentNumber: Int = 0,
        var studentNumberLimit: Int = 0,
        var subject: String? = null,
        var tabCode: Int = 0,
        var teacher: LiveSubjectInfo.Teacher? = null,
        var teachers: Boolean = false,
        var type: String? = null
) : Serializable {
    class Teacher : Serializable
}
