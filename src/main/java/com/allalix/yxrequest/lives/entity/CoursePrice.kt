package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 * The price fields a course carries, read by CoursePriceHelper for every kind of course
 * (live subject list rows, course details, combination courses, recorded video courses).
 */
interface CoursePrice : Serializable {
    var commonDiscount: Float
    var liveCourseMemberPrice: Float
    var memberDiscount: Float
    var price: Float
}
