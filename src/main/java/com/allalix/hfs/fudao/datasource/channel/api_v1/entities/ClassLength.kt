package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Description:课时详情
 */
data class ClassLength(
        val scp40: Int = 0, // 40分钟常规课总课时数
        val scp45: Int = 0, // 45分钟常规课总课时数
        val bound40: Int = 0, // 40分钟绑定课总课时数
        val bound45: Int = 0, // 45分钟绑定课总课时数
        val boundScp40: Int = 0, // 40分钟绑定课程所限定的常规课程时长
        val boundScp45: Int = 0 // 45分钟绑定课程所限定的常规课程时长

) : Serializable
