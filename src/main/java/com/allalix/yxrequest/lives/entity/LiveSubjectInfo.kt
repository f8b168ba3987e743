package com.allalix.yxrequest.lives.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveSubjectInfo(
        override var commonDiscount: Int = 0,
        var cover: String? = null,
        var currentSessionEndTime: Long = 0L,
        var currentSessionStartTime: Long = 0L,
        var endTime: Long = 0L,
        var grade: String? = null,
        var id: String? = null,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        var lastModifyTime: Long = 0L,
        override var liveCourseMemberPrice: Int = 0,
        override var memberDiscount: Int = 0,
        var name: String? = null,
        var offShelfCountDown: Int = 0,
        override var price: Int = 0,
        var promotionPrice: Int = 0,
        var sessionCount: Int = 0,
        var startTime: Long = 0L,
        var studentNumber: Int = 0,
        var studentNumberLimit: Int = 0,
        var subject: String? = null,
        var tabCode: Int = 0,
        var teacher: LiveSubjectInfo.Teacher? = null,
        var teachers: List<LiveSubjectInfo.Teacher>? = null,
        var type: Int = 0
) : Serializable, CoursePrice {
    class Teacher(
            var avatar: String? = null,
            var liveTeacherName: String? = null,
            var name: String? = null
    ) : Serializable
}
