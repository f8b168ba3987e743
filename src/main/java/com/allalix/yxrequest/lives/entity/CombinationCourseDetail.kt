/*
 * Holds a combination course's detail: cover, name, schedule times, enrolment counts, video link
 * and the four CoursePrice fields. Two JSON flags are stored in fields named
 * isIsLiveCourseDebitCardAvailable and isIsSignedUp through @SerializedName. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys the JSON omits
 * keep those defaults.
 */
package com.allalix.yxrequest.lives.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CombinationCourseDetail(
        override var commonDiscount: Float = -1f,
        var cover: String? = null,
        var endTime: Long = 0L,
        var goodNo: String? = null,
        var groupPath: String? = null,
        var groupTarget: String? = null,
        var instructions: List<String>? = null,
        @SerializedName("isLiveCourseDebitCardAvailable") var isIsLiveCourseDebitCardAvailable: Boolean = false,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        override var liveCourseMemberPrice: Float = -1f,
        override var memberDiscount: Float = -1f,
        var name: String? = null,
        var offShelfCountDown: Long = 0L,
        override var price: Float = 0f,
        var receiveCourseProcess: Int = 0,
        var sessionCount: Int = 0,
        var startTime: Long = 0L,
        var studentNumber: Int = 0,
        var videoUrl: String? = null
) : Serializable, CoursePrice {
    // The same JSON flags under the names other callers read (two fields of one JSON name are refused by Gson)
    val isLiveCourseDebitCardAvailable: Boolean get() = isIsLiveCourseDebitCardAvailable

    /**
     * Has no backing field: both accessors go to isIsSignedUp, so only the annotated field is
     * serialized, and a write here appears in the next serialization.
     */
    var isSignedUp: Boolean
        get() = isIsSignedUp
        set(value) {
            isIsSignedUp = value
        }
}
