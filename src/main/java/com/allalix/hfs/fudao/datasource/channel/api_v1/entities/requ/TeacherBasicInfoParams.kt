/*
 * Holds a teacher's basic profile plus a phone verification code as serializable request data.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * All fields have defaults, so it can be built empty; sex starts at 1 and birthday at 1L.
 */
data class TeacherBasicInfoParams(val avatar: String = "",//头像 url
                                  val familyName: String = "",//姓氏
                                  val givenName: String = "",//名
                                  val sex: Int = 1,// 性别
                                  val birthday: Long = 1L,// 生日
                                  val locale: String = "",//地域
                                  val QQ: String = "",//QQ
                                  val authenticationCode: String = ""// 手机验证码
) : Serializable
