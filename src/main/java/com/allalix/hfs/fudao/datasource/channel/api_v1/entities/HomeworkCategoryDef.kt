/*
 * Defines the two homework category codes, question 1 and file 2, and maps raw integers onto them;
 * the annotation is kept only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class HomeworkCategoryDef {
    companion object {
        /**
         * Any value other than 2, such as 0 or 3, falls back to QUESTION.
         */
        fun parse2HomeworkCategoryDef(i: Int): Int = when (i) {
            2 -> FILE
            else -> QUESTION
        }

        /**
         * 题目作业
         */
        const val QUESTION = 1
        /**
         * 文件作业
         */
        const val FILE = 2
    }

}
