/*
 * Source-only annotation grouping the four lesson type codes, with helpers that map a raw int to a
 * label or a code.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 课类型定义
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LessonTypeDef {
    companion object {
        /**
         * 试听课
         */
        const val FREE = 1
        /**
         * 正式课
         */
        const val FORMAL = 2
        /**
         * 在线答疑
         */
        const val QA = 3
        /**
         * 软测
         */
        const val TEST = 4

        /**
         * Any code outside 1–4 gets the QA label, so fromInt(0) returns "在线答疑".
         */
        fun fromInt(lessonType: Int): String = when (lessonType) {
            FREE -> "试听课"
            FORMAL -> "正式课"
            QA -> "在线答疑"
            TEST -> "软测课"
            else -> "在线答疑"
        }

        /**
         * lessonType转为课类型
         */
        fun parse2LessonTypeDef(lessonType: Int): Int = when (lessonType) {
            // Any other int, such as 0 or 7, becomes TEST (4), unlike fromInt, whose fallback is
            // QA.
            1 -> FREE
            2 -> FORMAL
            3 -> QA
            else -> TEST
        }
    }

}
