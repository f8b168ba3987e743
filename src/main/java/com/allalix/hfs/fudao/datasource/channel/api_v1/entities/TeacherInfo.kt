/*
 * Holds one teacher's profile as an immutable, Java-serializable value. Every property has a
 * default, so any subset can be passed by name, and getDisplayName builds the shown name from
 * familyName.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherInfo(val id: String = "", val name: String = "", val username: String = "", val familyName: String = "",
                       val avatar: String = "", val onlineStatus: Int = 0, val teachingAge: Int = 0,
                       @TeacherCertificationStatusDef val teachingType: Int = 2,
                       val subjectTexts: List<String> = emptyList(), val periodTexts: List<String> = emptyList(),
                       val levelText: String = "高级教师", val locale: String = "示例学堂", val judgementScore: Float = 0F,
                       @TeacherBondRelationship val boundRelationship: Int = 3, val judgementCount: Int = 0,
                       val relationType: Int = 3) : Serializable {

    /**
     * With an empty familyName this yields only the suffix 老师.
     */
    fun getDisplayName() = "${familyName}老师"
}
