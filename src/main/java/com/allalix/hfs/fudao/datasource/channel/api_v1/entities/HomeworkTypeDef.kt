/*
 * Source-only annotation grouping the four Int homework type codes, with homeworkTypeText mapping
 * each code to its display text for the screen.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class HomeworkTypeDef {
    companion object {
        const val TO_DO_HOMEWORK = 1//待做作业
        const val NOT_CORRECT = 2//未批改
        const val VIEW_REPORT = 3//查看报告
        const val HAVE_EXPIRED = 4//已过期

        /**
         * Picks the label with a when over the type code; for example 3 yields the view-report
         * label, and any code outside 1 to 4 falls to the else branch.
         */
        fun homeworkTypeText(homeworkType: Int): String {
            val homeworkTypeText = when (homeworkType) {
                TO_DO_HOMEWORK -> {
                    "做作业"
                }
                NOT_CORRECT -> {
                    "未批改"
                }
                VIEW_REPORT -> {
                    "查看报告"
                }
                HAVE_EXPIRED -> {
                    "做作业"
                }
                else -> {
                    ""
                }
            }
            return homeworkTypeText
        }
    }
}
