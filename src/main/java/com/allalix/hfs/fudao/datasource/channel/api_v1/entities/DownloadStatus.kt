package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * The state of an offline download task ([DownloadTaskInfo]).
 */
enum class DownloadStatus {
    IDLE,
    DOWNLOADING,
    PAUSED,
    FINISHED,
    FAILED
}
