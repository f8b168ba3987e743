/*
 * A recorded course row: cover, grade, subject, teacher, enrolment, session count and sign-up
 * flag. It carries the CoursePrice fields with the same defaults as the live course types: -1 for
 * the discounts and member price, and 0 for price. The JSON key isSignedUp maps to isIsSignedUp.
 */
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
        override var commonDiscount: Float = -1f,
        override var liveCourseMemberPrice: Float = -1f,
        override var memberDiscount: Float = -1f,
        override var price: Float = 0f
) : Serializable, CoursePrice {
    class Teacher(
            var liveTeacherName: String? = null
    ) : Serializable
}
