/*
 * Notification type plus a flag saying whether to fetch prize popup data; not Serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class Notify(
        val type: Int, // 返回消息类型
        val isNeed: Boolean // 是否需要调用奖品接口，拉取弹窗数据
)
