package com.allalix.fudao.download

/**
 * A lesson's replay download moved on: its progress (percent) and download state, posted on the
 * RxBus by the DownloadManager.
 */
data class DownloadEvent(val lessonId: String, val progress: Int, val state: Int)
