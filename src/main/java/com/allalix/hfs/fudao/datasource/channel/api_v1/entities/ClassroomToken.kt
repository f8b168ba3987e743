/*
 * Carries a classroom token and lesson details; token and teacherFamilyName must be supplied, the
 * rest have defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ClassroomToken(
        val token: String,
        val lessonName: String = "课程",
        val lessonSubject: Int = 2,
        val teacherFamilyName: String
)
    : Serializable
