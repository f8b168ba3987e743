/*
 * Groups the study-plan progress states as string constants under a source-only annotation. Each
 * value is the Chinese display text itself, so it can be compared directly against text.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
annotation class StudyPlanProgressDef {
    companion object {
        /**
         * 无需学习
         */
        const val NO_NEED = "无需学"
        /**
         * 未学习
         */
        const val UNCOMPLETE = "未学习"
        /**
         * 已学完
         */
        const val COMPLETE = "已学完"
        /**
         * 正在学
         */
        const val IN_PROGRESS = "正在学"
    }
}
