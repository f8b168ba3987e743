/*
 * Lists integer codes 1 to 4 for the result of a question check as companion constants, under a
 * source-only annotation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class CheckQuestionResultDef {
    companion object {
        /**
         * RIGHT is 1, and the following codes count up from it to NOCHECK at 4.
         */
        const val RIGHT = 1

        /**
         * 半对
         */
        const val HALFRIGHT = 2

        /**
         * 错
         */
        const val FAULT = 3

        /**
         * 未检测出结果
         */
        const val NOCHECK = 4
    }
}
