/*
 * String values for the question fields: stem only, full, or solution. The annotation is kept only
 * in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class KbQuestionFieldDef {
    companion object {
        /**
         * 问题
         */
        const val STEM = "stem"

        /**
         * 问题 + 答案
         */
        const val DEFAULT = "full"

        /**
         * 解答
         */
        const val ANSWER = "solution"


    }
}
