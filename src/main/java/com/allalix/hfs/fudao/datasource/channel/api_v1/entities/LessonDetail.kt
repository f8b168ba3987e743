/*
 * Serializable lesson bundle of preview and review cards and videos, plus three-color notes; each
 * list defaults to empty and the courseware to null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LessonDetail(
        val prepareCards: List<PrepareAndReviewCard> = emptyList(),
        val prepareVideos: List<PrepareAndReviewVideo> = emptyList(),
        val reviewCards: List<PrepareAndReviewCard> = emptyList(),
        val reviewVideos: List<PrepareAndReviewVideo> = emptyList(),
        val threeColorNotes: List<ThreeColorNote> = emptyList(),
        val courseware: String? = null
) : Serializable
