/*
 * Serializable supervise token in which every field except token has a non-empty default, and
 * lessonSubject defaults to 2.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class SuperviseToken(
    val token: String = "",
    val lessonName: String = "星光辅导",
    val lessonSubject: Int = 2,
    val teacherFamilyName: String = "星光"
) : Serializable
