/*
 * Restricts an Int to the before-lesson and after-lesson practice types, and maps each type to its
 * display label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(LessonPracticeTypeDef.BEFORE_LESSON, LessonPracticeTypeDef.AFTER_LESSON)
@Retention(AnnotationRetention.SOURCE)
annotation class LessonPracticeTypeDef{
    companion object {
        const val BEFORE_LESSON = 1
        const val AFTER_LESSON = 2

        /**
         * Any value other than 1 or 2, such as 0, yields an empty string.
         */
        fun parseMsg(@LessonPracticeTypeDef practiceType: Int) = when (practiceType) {
            BEFORE_LESSON -> "课前预习"
            AFTER_LESSON -> "课后作业"
            else -> ""
        }
    }
}
