package com.allalix.yxrequest.users.entity

import java.io.Serializable

class MatchStudentInfo(
        var identityCode: String? = null,
        var identityType: Int = 0,
        var isBindPromotionPopUp: Boolean = false,
        var studentId: String? = null,
        /** matched-students: the students found for a name and number, one a school */
        var students: List<StudentsBean>? = null
) : Serializable {
    class StudentsBean(
            var isNeedAuthCode: Boolean = false,
            var schoolName: String? = null,
            var studentId: String? = null,
            var studentName: String? = null
    ) : Serializable
}
