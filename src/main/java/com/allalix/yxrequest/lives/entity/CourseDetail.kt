package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class CourseDetail(
        var attention: String? = null,
        var commonDiscount: Int = 0,
        var courseStatusCopywriting: String? = null,
        var cover: String? = null,
        var description: String? = null,
        var endTime: Long = 0L,
        var entry: String? = null,
        var form: String? = null,
        var goodNo: String? = null,
        var grade: Int = 0,
        var groupChatStatus: Int = 0,
        var groupPath: String? = null,
        var groupPopupBtnContent: String? = null,
        var groupPopupContent: String? = null,
        var groupPopupPic: String? = null,
        var groupPopupTitle: String? = null,
        var groupTarget: String? = null,
        var highlight: String? = null,
        var instructions: List<String>? = null,
        var inventory: String? = null,
        var isGroupMiniProgram: Boolean = false,
        var isLiveCourseDebitCardAvailable: Boolean = false,
        var isSignedUp: Boolean = false,
        var jumpSetting: String? = null,
        var jumpSettingType: Int = 0,
        var liveCourseMemberPrice: Int = 0,
        var memberDiscount: Int = 0,
        var name: Int = 0,
        var offShelfCountDown: String? = null,
        var price: Int = 0,
        var promotionExplanation: Boolean = false,
        var qQ: String? = null,
        var qQJoinKey: CourseDetail.QQJoinKey? = null,
        var receiveCourseProcess: Int = 0,
        var separatedJumpSetting: Boolean = false,
        var sessionCount: Int = 0,
        var startTime: Long = 0L,
        var studentCountLimit: Int = 0,
        var studentNumber: Int = 0,
        var subject: String? = null,
        var target: String? = null,
        var targetPeople: String? = null,
        var teacher: LiveTeacher? = null,
        var timestamp: String? = null,
        var videoUrl: Boolean = false
) : Serializable {
    class JumpSetting : Serializable
    class QQJoinKey : Serializable
}
