package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * Holds one nullable teacher_name; CoursePackDetail keeps a list of these.
 */
class Teacher(
        var teacher_name: String? = null
) : Serializable
