package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class MyLiveSubjectInfo(
        var closestSession: MyLiveSubjectInfo.ClosestSession? = null,
        var endTime: Long = 0L,
        var id: String? = null,
        var name: Int = 0,
        var sessionCount: String? = null,
        var startTime: String? = null,
        var teacher: MyLiveSubjectInfo.Teacher? = null,
        var timestamp: Boolean = false
) : Serializable {
    class ClosestSession : Serializable
    class Teacher : Serializable
}
