package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * projectId 网校项目ID， uuid 手机唯一标识 ， userid 网校用户id， equipment 设备信息,  ctime 开机时间戳
 */
data class UserLog(
        val project_id: String = "",
        val uuid: String = "",
        val userid: String = "",
        val equipment: EquipmentBean? = null,
        val ctime: Long = 0
) : Serializable
