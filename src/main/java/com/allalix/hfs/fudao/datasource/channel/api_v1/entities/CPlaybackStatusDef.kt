/*
 * Defines string status codes for lesson playback as compile-time constants in the companion
 * object. Callers compare the raw strings, so each value must match exactly.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention drops this annotation from compiled classes, so reflection cannot see it at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CPlaybackStatusDef {
    companion object {
        const val PLAYBACK_NOT_GENERATED = "playbackNotGenerated"//回放未生成
        const val PLAYBACK_SUCCESS_GENERATED = "playbackSuccessGenerated"//回放成功生成
        const val PLAYBACK_FAILED_GENERATED = "playbackFailedGenerated"//回放生成失败
        const val LESSON_NOT_FINISH = "lessonNotFinish"//课程未结束
        const val PLAYBACK_NOT_VIDEO = "playbackNotVideo"
        const val LESSON_NOT_EXIST = "lessonNotExist"//课程不存在

    }
}
