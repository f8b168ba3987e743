/*
 * Serializable resource entry that keeps only its first file URL; createTime and fdGrade have no
 * defaults and must be given, while grade may be null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class NewResourceItem(
        val searchType: Int = 1,//搜索类型
        val type: Int? = null, // 资源类型
        val fileType: String = "", //文件资源类型
        val url: String = "", //首个文件URL
        val grade: Int? = null, // 资源年级
        val isFavorite: Boolean = false,
        val id: String = "",
        val subject: Int = 0, // 资源学科
        val title: String = "",
        val createTime: Long,
        val fdGrade: Int
) : Serializable
