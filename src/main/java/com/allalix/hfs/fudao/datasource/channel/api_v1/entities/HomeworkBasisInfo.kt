package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *
 * 作业的基本信息
 *
 * @property name 作业本的名字
 * @property intro 作业本说明
 * @property type 作业本类型
 */
data class HomeworkBasisInfo(
        val name: String = "",
        val intro: String = "",
        val type: Int = 1

) : Serializable
