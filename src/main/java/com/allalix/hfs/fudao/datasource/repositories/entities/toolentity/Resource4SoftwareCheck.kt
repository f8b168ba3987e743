/*
 * Describes an uploaded resource and converts it into a ResourceItem for display, filling a
 * readable upload-time label.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.extensions.domain.toFormat

import java.io.Serializable
import java.util.Date

/**
 * 软件检测上传的资源
 */
data class Resource4SoftwareCheck(
        val id: String = "",
        val title: String = "",
        val createTime: Long = 0,
        val url: String = ""
) : Serializable{
    fun toResourceItem():ResourceItem{
        // The "pdf" type and 1 are passed positionally, so they must match ResourceItem's
        // parameter order.
        val item = ResourceItem(id, "pdf", 1, url = url, title = title, createTime = createTime)
        // Date reads createTime as epoch milliseconds; the formatted time gets the 上传 suffix.
        item.createTimeString = Date(item.createTime).toFormat("yyyy.MM.dd HH.mm.ss") + "上传"
        return item
    }
}
