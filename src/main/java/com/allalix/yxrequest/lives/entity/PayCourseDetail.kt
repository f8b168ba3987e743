package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class PayCourseDetail(
        var adId: String? = null,
        var columnDetail: String? = null,
        var combinationCourseDetail: CombinationCourseDetail? = null,
        var courseDetail: CourseDetail? = null,
        var from: Int = 0,
        var id: String? = null
) : Serializable
