package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class PeriodCoursesDetail(
        var sessions: List<PeriodCoursesDetail.SessionsBean>? = null
) : Serializable {
    class SessionsBean : Serializable
}
