package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * @description: 离线任务请求数据类
 */
data class DownloadTaskInfo(val lessonId: String = "",
                            val sessionsinfos: List<LessonSessionsInfo> = listOf(),
                            val status: DownloadStatus = DownloadStatus.IDLE) : Serializable
