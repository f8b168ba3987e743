/*
 * Defines download-state codes 1 to 6 and maps raw integers onto them: each known code keeps its
 * value, and anything else collapses to ERROR.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class LessonDownloadStatusDef {


    companion object {
        const val UNDOWNLOAD = 1//未下载
        const val DOWNLOADING = 2//下载中
        const val PAUSE = 3//暂停
        const val WAITING = 4//等待中
        const val COMPLETE = 5//完成
        const val ERROR = 6//错误

        /**
         * Each known code comes back unchanged, so 3 returns PAUSE, while 0, 6, 7 or a negative
         * number returns ERROR; the result always lies within 1..6.
         */
        fun parser2TypeDef(status: Int): Int {
            return when (status) {
                UNDOWNLOAD -> {
                    UNDOWNLOAD
                }
                DOWNLOADING -> {
                    DOWNLOADING
                }
                PAUSE -> {
                    PAUSE
                }
                WAITING -> {
                    WAITING
                }
                COMPLETE -> {
                    COMPLETE
                }
                else -> ERROR
            }
        }
    }
}
