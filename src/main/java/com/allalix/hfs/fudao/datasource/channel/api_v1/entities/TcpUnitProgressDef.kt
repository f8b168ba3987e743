/*
 * Source-only annotation holding unit progress codes 1 to 4 and a label lookup for them.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 单元学习进度
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TcpUnitProgressDef {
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
         * NOT_YET_LEARN has no branch of its own: 4 reaches the else, as do unknown codes such as
         * 0 or 5, so all of them read "尚未学".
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
