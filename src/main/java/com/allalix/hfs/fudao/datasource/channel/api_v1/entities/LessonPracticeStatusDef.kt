/*
 * Restricts an Int to the practice status constants below; with source retention only lint checks
 * it, nothing reaches runtime.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(LessonPracticeStatusDef.NOT_FINISH, LessonPracticeStatusDef.FINISHED)
@Retention(AnnotationRetention.SOURCE)
annotation class LessonPracticeStatusDef{
    companion object {
        const val NOT_FINISH = 1 //1-没完成
        const val FINISHED = 2 //2-完成
    }
}
