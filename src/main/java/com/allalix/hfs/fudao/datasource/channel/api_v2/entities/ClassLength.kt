package com.allalix.hfs.fudao.datasource.channel.api_v2.entities

import java.io.Serializable

/**
 * 课堂时长
 */
data class ClassLength(
    val scp40: Int = 0,
    val scp45: Int = 0,
    val bound40: Int = 0,
    val bound45: Int = 0,
    val boundScp40: Int = 0,
    val boundScp45: Int = 0,
) : Serializable
