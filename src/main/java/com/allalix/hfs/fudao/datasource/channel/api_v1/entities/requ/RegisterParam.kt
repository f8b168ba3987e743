package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 *@property vCode 验证码
 * */
data class RegisterParam(
    val userType: Int,
    val phone: String,
    val password: String,
    val vCode: String,
    val grade: Int = 0,
    val studentName: String = "",
    val inviteCode: String = "",
    val recommendInfo:String = ""
): Serializable
