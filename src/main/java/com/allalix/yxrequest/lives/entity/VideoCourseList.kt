package com.allalix.yxrequest.lives.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoCourseList(
        var cover: String? = null,
        var grade: String? = null,
        var id: String? = null,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        var name: String? = null,
        var sessionCount: Int = 0,
        var studentNumber: Int = 0,
        var subject: String? = null,
        var teacher: VideoCourseList.Teacher? = null,
        override var commonDiscount: Int = 0,
        override var liveCourseMemberPrice: Int = 0,
        override var memberDiscount: Int = 0,
        override var price: Int = 0
) : Serializable, CoursePrice {
    class Teacher(
            var liveTeacherName: String? = null
    ) : Serializable
}
