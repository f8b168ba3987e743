/*
 * Restricts an Int to the question source constants below, question bank or teacher, and is
 * checked only at compile time.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(LessonQuestionTypeDef.KB, LessonQuestionTypeDef.TEACHER)
@Retention(AnnotationRetention.SOURCE)
annotation class LessonQuestionTypeDef{
    companion object {
        const val KB = 1//题库习题
        const val TEACHER = 2//老师习题
    }
}
