/*
 * Defines string constants that name resource type filters, and maps each of them to a Chinese
 * display label.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * SOURCE retention keeps this annotation for compile-time checks only; it is absent at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ResourceTypeDef {
    companion object {
        const val RECEIVED: String = "received"
        const val MARKED: String = "mark"
        const val COURSEWARE: String = "courseware"
        const val DOCUMENT: String = "doc"
        const val PICTURE: String = "picture"
        const val ALL: String = ""

        /**
         * Matches by string equality; any input other than the five named constants falls to 全部,
         * so "video" yields 全部.
         */
        fun parseMsg(type: String) : String {
            return when (type) {
                COURSEWARE -> "在线讲义"
                RECEIVED -> "消息"
                PICTURE -> "图片"
                DOCUMENT -> "文档"
                MARKED -> "收藏"
                else -> "全部"
            }
        }
    }
}
