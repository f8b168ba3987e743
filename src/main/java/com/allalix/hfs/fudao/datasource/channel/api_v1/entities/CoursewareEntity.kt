/*
 * Serializable heading holding its knowledge details; subLinkIndex and range live in the body, so
 * equality ignores them.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课程ppt的结构为
 * 大标题 （大知识点）
 * knowledge 小知识点
 */
data class CoursewareEntity(
        val name: String,
        val knowledge: MutableList<CoursewareDetailEntity>
) : Serializable {
    var subLinkIndex = 0
    var range = SerializableIntRange(-1, -1)
}
