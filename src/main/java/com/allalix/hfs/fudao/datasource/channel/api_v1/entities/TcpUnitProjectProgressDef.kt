/*
 * Source-only annotation holding knowledge-point progress codes 1 to 4, with the same values and
 * labels as the unit progress codes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 知识点学习进度
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TcpUnitProjectProgressDef {
    companion object {
        /**
         * 已学完
         */
        const val HAVE_LEARNED = 1

        /**
         * 正在学
         */
        const val LEARNING = 2

        /**
         * 即将学
         */
        const val WILL_BE_LEARN = 3
        /**
         * 尚未学
         */
        const val NOT_YET_LEARN = 4

        /**
         * Code 4, and also 0, 5 or any other unlisted value, falls to the else branch and returns
         * "尚未学".
         */
        fun text(value: Int): String {
            return when (value) {
                HAVE_LEARNED -> "已学完"
                LEARNING -> "正在学"
                WILL_BE_LEARN -> "即将学"
                else -> "尚未学"
            }
        }
    }

}
