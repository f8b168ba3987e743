package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class CoursePrice(
        var commonDiscount: Int = 0,
        var liveCourseMemberPrice: Int = 0,
        var memberDiscount: Int = 0,
        var price: Int = 0
) : Serializable
