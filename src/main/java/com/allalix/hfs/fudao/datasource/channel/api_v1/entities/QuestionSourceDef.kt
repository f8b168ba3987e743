/*
 * Lists the integer question sources 1–3 as a source-retained IntDef, which QuestionDetailV2 uses
 * for its type default and its HFS check.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(QuestionSourceDef.KB, QuestionSourceDef.TEACHER, QuestionSourceDef.HFS)
@Retention(AnnotationRetention.SOURCE)
annotation class QuestionSourceDef {

    companion object {
        const val KB = 1
        const val TEACHER = 2
        const val HFS = 3
    }
}
