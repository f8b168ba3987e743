/*
 * Serializable resource entry that carries several file URLs; every field has a default except
 * createTime, which callers must always supply.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class MultipleResourceItem(
        val id: String = "",
        val type: Int? = null, // 资源类型
        val urls: List<String> = emptyList(),
        val title: String = "",
        val subject: Int = 0, // 资源学科
        val grade: Int? = null, // 资源年级
        val isFavorite: Boolean = false,
        val createTime: Long
) : Serializable
