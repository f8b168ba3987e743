/*
 * Holds a class token with lesson and teacher details in a Serializable data class, and converts
 * it into a ClassroomToken for the API layer.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassroomToken
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import java.io.Serializable

data class SoftwareCheckClassTokenInfo(
    val token: String = "",
    val lessonName: String = "",
    val lessonSubject: Int = 1,
    val teacherName: String = "",
    val teacherFamilyName: String = ""
) : Serializable {
    /**
     * Builds the ClassroomToken from the token, lesson name, the integer subject parsed by
     * SubjectTypeDef.parser2TypeDef, and teacherFamilyName; teacherName is not used.
     */
    fun toClassroomToken() = ClassroomToken(
        token,
        lessonName,
        SubjectTypeDef.parser2TypeDef(lessonSubject),
        teacherFamilyName
    )
}
