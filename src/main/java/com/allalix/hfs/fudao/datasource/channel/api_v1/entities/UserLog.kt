/*
 * Serializable log entry tying a user and project to a device; equipment stays null unless
 * supplied.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class UserLog(
    val project_id: String = "",
    val uuid: String = "",
    val userid: String = "",
    val equipment: EquipmentBean? = null,
    val ctime: Long = 0
) : Serializable
