/*
 * Holds a single course's detail page: descriptive text, schedule, stock and enrolment, teacher,
 * group-chat popup copy, purchase jump settings and the four CoursePrice fields. The discounts and
 * member price default to -1 while price defaults to 0, so an absent discount stays
 * distinguishable from a real zero. Jump settings nest: jumpSetting is one JumpSetting,
 * separatedJumpSetting pairs two, and jumpSettingType holds an int whose values 0 and 1 line up
 * with JumpSettingType's TOGETHER and SEPARATED.
 */
package com.allalix.yxrequest.lives.entity

import com.allalix.yxrequest.config.entity.AdData
import java.io.Serializable

class CourseDetail(
        var attention: String? = null,
        override var commonDiscount: Float = -1f,
        var courseStatusCopywriting: String? = null,
        var cover: String? = null,
        var description: String? = null,
        var endTime: Long = 0L,
        var entry: String? = null,
        var form: Int = 0,
        var goodNo: String? = null,
        var grade: String? = null,
        var groupChatStatus: Int = 0,
        var groupPath: String? = null,
        var groupPopupBtnContent: String? = null,
        var groupPopupContent: String? = null,
        var groupPopupPic: String? = null,
        var groupPopupTitle: String? = null,
        var groupTarget: String? = null,
        var highlight: String? = null,
        var instructions: List<String>? = null,
        var inventory: Int = 0,
        var isGroupMiniProgram: Boolean = false,
        var isLiveCourseDebitCardAvailable: Boolean = false,
        var isSignedUp: Boolean = false,
        var jumpSetting: CourseDetail.JumpSetting? = null,
        var jumpSettingType: Int = 0,
        override var liveCourseMemberPrice: Float = -1f,
        override var memberDiscount: Float = -1f,
        var name: String? = null,
        var offShelfCountDown: Long = 0L,
        override var price: Float = 0f,
        var promotionExplanation: String? = null,
        var qQ: String? = null,
        var qQJoinKey: CourseDetail.QQJoinKey? = null,
        var receiveCourseProcess: Int = 0,
        var separatedJumpSetting: CourseDetail.SeparatedJumpSetting? = null,
        var sessionCount: Int = 0,
        var startTime: Long = 0L,
        var studentCountLimit: Int = 0,
        var studentNumber: Int = 0,
        var subject: String? = null,
        var target: String? = null,
        var targetPeople: String? = null,
        var teacher: LiveTeacher? = null,
        var timestamp: Long = 0L,
        var videoUrl: String? = null
) : Serializable, CoursePrice {
    // One jump target: a mode, a picture, a target string and an AdData.Data payload. It is used
    // directly and also as both halves of SeparatedJumpSetting.
    class JumpSetting(
            var data: AdData.Data? = null,
            var mode: Int = 0,
            var picture: String? = null,
            var target: String? = null
    ) : Serializable
    class QQJoinKey(
            var android: String? = null
    ) : Serializable
    // Two independent JumpSettings, one for parent and one for student; either stays null when the
    // JSON omits it.
    class SeparatedJumpSetting(
            var parent: CourseDetail.JumpSetting? = null,
            var student: CourseDetail.JumpSetting? = null
    ) : Serializable
}
