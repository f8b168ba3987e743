/*
 * Carries a user's basic profile; every field has a default, so an instance can be built from any
 * subset of arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * sex and grade default to null, keeping "absent" apart from any number, while appStudentType
 * defaults to 1 rather than 0 and notify to an empty list.
 */
data class UserBasicInfoData(val id: String = "",
                             val avatar: String = "",
                             val name: String = "",
                             val sex: Int? = null,
                             val grade: Int? = null, // 年级
                             val locale: String = "",
                             val schoolName: String = "",
                             val appStudentType: Int = 1, // 系统对学生年级的分类
                             val familyName: String = "", // 家庭名称
                             val notify: List<Notify> = listOf()
): Serializable
