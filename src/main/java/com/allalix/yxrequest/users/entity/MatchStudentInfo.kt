package com.allalix.yxrequest.users.entity

import java.io.Serializable

class MatchStudentInfo(
        var identityCode: String? = null,
        var identityType: Int = 0,
        var isBindPromotionPopUp: Boolean = false,
        var studentId: String? = null
) : Serializable {
    class StudentsBean : Serializable
}
