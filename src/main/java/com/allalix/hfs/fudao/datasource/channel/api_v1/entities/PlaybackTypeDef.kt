/*
 * Source-retained annotation whose allowed playback types are the Chinese label strings
 * themselves, with values() collecting all five constants.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 回放类型
 */
@TypeDef(stringValues = [
    PlaybackTypeDef.ALL,
    PlaybackTypeDef.FORMAL,
    PlaybackTypeDef.FREE,
    PlaybackTypeDef.NOT_BOUND,
    PlaybackTypeDef.TEST
])
/**
 * SOURCE retention drops the annotation from compiled output, so it only constrains source checks.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PlaybackTypeDef {
    companion object {

        /**
         * 全部
         */
        const val ALL = "全部"
        /**
         * 正式
         */
        const val FORMAL = "正式"
        /**
         * 试听
         */
        const val FREE = "试听"
        /**
         * 答疑
         */
        const val NOT_BOUND = "答疑"
        /**
         * 软测
         */
        const val TEST = "软测"

        /**
         * Builds a new list on each call, in declaration order, so index 0 is always ALL.
         */
        fun values() = listOf(ALL, FORMAL, FREE,  NOT_BOUND,TEST)
    }
}
