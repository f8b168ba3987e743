/*
 * Holds student and teacher naming data plus a payment flag, and maps them into a
 * CourseExtensionInfo.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo

import java.io.Serializable

/**
 * 软件检测课程拓展信息
 */
data class SoftwareCheckClassExtendInfo(
        val student: String = "",
        val teacher: String = "",
        val studentName: String = "",
        val studentFamilyName: String = "",
        val teacherName: String = "",
        val teacherFamilyName: String = "",
        val needPayDoudou: Boolean = false
) : Serializable{
    fun toCourseExtensionInfo():CourseExtensionInfo{
        // All arguments are positional, so this order must track CourseExtensionInfo's
        // constructor: needPayDoudou, a fixed 0, student, teacher, then the four name fields.
        val courseExtensionInfo = CourseExtensionInfo(
                needPayDoudou, 0,
                student, teacher,
                studentName, studentFamilyName,
                teacherName, teacherFamilyName)
        return courseExtensionInfo
    }
}
