package com.allalix.fudao.lesson.detail.adapter

import java.io.Serializable

/**
 * lessonType defaults to 2 and is passed on as the playback list's lessonType extra.
 */
data class DetailPlaybackInfo(
        val lessonId: String = "",
        val lessonType: Int = 2,
        val isPlaybackReady: Boolean = false,
        var currentProgress: Int = 0,//未下载为0
        var state: Int = 1//回放状态 1未下载 2下载中 3已暂停 4等待下载  5下载完成 6下载失败
) : Serializable
