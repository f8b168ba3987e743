/*
 * Serializable holder for a lesson's review data: three show flags, all true by default, go with
 * the card, video and three-color note lists, plus homework and a report-ready flag.
 */
package com.allalix.fudao.lesson.detail.adapter

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonHomework
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import java.io.Serializable

/**
 * Only the flags, lists and homework are var, so they can be swapped after construction; Java
 * serialization also writes every referenced list item and the homework.
 */
data class DetailReviewInfo(
        val lessonId: String = "",
        val lessonType: Int = 2,
        val isFdReportReady: Boolean = false,
        var showReviewCard: Boolean = true,
        var showReviewVideo: Boolean = true,
        var showReviewNote: Boolean = true,
        var reviewCards: List<PrepareAndReviewCard> = listOf(),
        var reviewVideos: List<PrepareAndReviewVideo> = listOf(),
        var threeColorNotes: List<ThreeColorNote> = listOf(),
        var homework: LessonHomework = LessonHomework()) : Serializable
