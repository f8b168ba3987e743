/*
 * A row of a live course list with schedule, enrolment and teacher data and the CoursePrice
 * fields. The JSON key isSignedUp lands in isIsSignedUp through @SerializedName. promotionPrice
 * also defaults to -1 but is not part of CoursePrice. The row carries both a single teacher and a
 * teachers list, and either may be null.
 */
package com.allalix.yxrequest.lives.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveSubjectInfo(
        override var commonDiscount: Float = -1f,
        var cover: String? = null,
        var currentSessionEndTime: Long = 0L,
        var currentSessionStartTime: Long = 0L,
        var endTime: Long = 0L,
        var grade: String? = null,
        var id: String? = null,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        var lastModifyTime: Long = 0L,
        override var liveCourseMemberPrice: Float = -1f,
        override var memberDiscount: Float = -1f,
        var name: String? = null,
        var offShelfCountDown: Long = 0L,
        override var price: Float = 0f,
        var promotionPrice: Float = -1f,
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
    /**
     * A teacher summary holding both liveTeacherName and name, each nullable.
     */
    class Teacher(
            var avatar: String? = null,
            var liveTeacherName: String? = null,
            var name: String? = null
    ) : Serializable
}
