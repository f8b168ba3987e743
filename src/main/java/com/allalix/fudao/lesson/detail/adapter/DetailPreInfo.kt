package com.allalix.fudao.lesson.detail.adapter

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import java.io.Serializable

/**
 *
 * @property showPreCard Boolean 是否显示
 */
data class DetailPreInfo(
        val lessonId: String = "",
        val subjectEnum: Int = 1,
        val lessonType: Int = 2,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val teacherFamilyName: String = "",
        var showPreCourse: Boolean = true,
        var showPreCard: Boolean = true,
        var showPreVideo: Boolean = true,
        var preCourses: String? = null,
        var preCards: List<PrepareAndReviewCard> = emptyList(),
        var preVideos: List<PrepareAndReviewVideo> = emptyList()
) : Serializable
