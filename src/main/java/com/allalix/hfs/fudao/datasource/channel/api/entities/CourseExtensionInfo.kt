package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * What a lesson session adds to its course: whether study beans must be paid to join (and how
 * many), and the student and teacher of the session.
 */
data class CourseExtensionInfo(
        val needPayDoudou: Boolean = false,
        val payDoudouCount: Int = 0,
        val student: String = "",
        val teacher: String = "",
        val studentName: String = "",
        val studentFamilyName: String = "",
        val teacherName: String = "",
        val teacherFamilyName: String = "") : Serializable
