/*
 * A serializable weak knowledge point with its star level, subject and related lessons, plus a
 * mutable expand flag.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * showLessons is declared in the body, so equals, hashCode, toString and copy ignore it.
 */
data class WeakKnowledgePoint(
        /** 知识点id */
        val id: String = "",
        /** 知识点名称 */
        val name: String = "",
        // 星星级别
        val star: Int = 0,
        // 学科
        val subject: String = "",
        val relLessons: List<RelLesson> = listOf()
) : Serializable {
    // 是否展开关联课程，默认不展开
    var showLessons = false
}
