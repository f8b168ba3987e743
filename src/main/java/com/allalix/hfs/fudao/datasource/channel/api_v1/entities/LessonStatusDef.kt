/*
 * Source-only annotation grouping the two lesson status codes, which are Strings, not ints.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class LessonStatusDef {
    companion object {

        /**
         * 未完成
         */
        const val NOT_DONE = "1"
        /**
         * 已完成
         */
        const val HAD_DONE = "2"
    }
}
