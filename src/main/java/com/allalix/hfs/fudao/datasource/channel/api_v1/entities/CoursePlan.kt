/*
 * Groups a course's lessons under its ID and a numeric subject, which defaults to 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CoursePlan(
        /**
         * 课程ID
         */
        val courseId: String = "",
        /**
         * 科目
         */
        val subject: Int = 1,
        val lessons: List<CourseLesson> = emptyList()
) : Serializable
