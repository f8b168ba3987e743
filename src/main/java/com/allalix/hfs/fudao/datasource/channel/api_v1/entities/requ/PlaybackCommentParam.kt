package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * @property lessonType 课程类型
 * @property teacherInfoId 老师信息ID
 */
data class PlaybackCommentParam(
        val lessonType: Int? = null,
        val teacherInfoId: String? = null,

        val studentJudgementScore: Float? = null,
        val studentJudgementComment: String? = null,
        val teacherJudgementScore: Float? = null,
        val teacherJudgementComment: String? = null
):Serializable
