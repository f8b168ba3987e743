/*
 * Serializable basic teacher profile in which only boundRelationship is nullable, so its null
 * stays distinct from 0, unlike onlineStatus, which defaults to 0.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherBasicInfo(
        val id: String = "",
        val username: String = "",
        val familyName: String = "",
        val avatar: String = "",
        val onlineStatus: Int = 0,
        val boundRelationship: Int? = null // 0=未绑定,1=已绑定slt,2=smallstudent,3=大老师
) : Serializable
