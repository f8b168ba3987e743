/*
 * Lists the allowed string values for a question's link handling. The StringDef has source
 * retention, so lint checks assignments, but the annotation itself is dropped after compilation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * 题目处理
 */
@StringDef(
    QuestionLinkDef.JUDGE,
    QuestionLinkDef.WITHIN,
    QuestionLinkDef.ORIGINAL,
    QuestionLinkDef.PRACTICE
)
@Retention(AnnotationRetention.SOURCE)
annotation class QuestionLinkDef {

    companion object {
        const val JUDGE = "judge"//逐题判
        const val WITHIN = "within"//继续讲
        const val ORIGINAL = "original"
        const val PRACTICE = "practice"//举一反三
    }
}
