/*
 * Serializable image entry: a URL, an index and a rotation that both default to zero, and mutable
 * extra data.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class SimpleResourcePkg(
        val index: Int = 0,
        val imageUrl: String,
        val rotateDegree: Int = 0,
        // 用于其他数据
        var extInfo: Any? = null
) : Serializable
