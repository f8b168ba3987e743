/*
 * Groups the integer codes for learning actions as constants, from viewing a live lesson to
 * acknowledging homework and replaying an explanation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention drops the annotation after compilation, so it cannot be read by reflection,
 * while the companion constants stay usable.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LearnTypeDef {
    companion object {
        /**
         * 直播页
         */
        const val VIEW_LESSON_SESSION = 1

        /**
         * 学习报告／课程评价
         */
        const val VIEW_LESSON_REPORT = 2

        /**
         * 作业确认
         */
        const val ACK_HOMEWORK = 3

        /**
         * 查看作业报告
         */
        const val VIEW_HOMEWORK_REPORT = 4

        /**
         * 查看回放讲解
         */
        const val VIEW_PLAYBACK = 5
    }
}
