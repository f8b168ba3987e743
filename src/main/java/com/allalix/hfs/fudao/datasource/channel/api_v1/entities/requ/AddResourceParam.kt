package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * 上传资源参数
 */
data class AddResourceParam(
        val url: String,
        val title: String,
        val type: Int = 2,
        val fileType: String = "png",
        val subject: Int = 0,
        val grade:Int?=null

) : Serializable
