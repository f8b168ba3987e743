/*
 * Groups userType, password, newPhone and vCode; all four are required because none has a default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class ChangeTeacherPhoneParam(
    val userType: Int,
    val password: String,
    val newPhone : String,
    val vCode: String
) : Serializable
