package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class VideoCourseList(
        var cover: String? = null,
        var grade: Int = 0,
        var id: String? = null,
        var isIsSignedUp: Boolean = false,
        var name: Int = 0,
        var sessionCount: Int = 0,
        var studentNumber: Int = 0,
        var subject: String? = null,
        var teacher: VideoCourseList.Teacher? = null
) : Serializable {
    class Teacher : Serializable
}
