/*
 * Holds the stage evaluation status strings and maps them to student labels and clickability. With
 * SOURCE retention, the annotation exists only at compile time as a marker.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class StageEvaluationStatusDef {

    companion object {

        const val UNCOMMITTED: String = "uncommitted"
        const val UNCHECKED = "unchecked"
        const val COMMIT_EXPIRED = "commit_expired"
        const val CHECK_EXPIRED = "check_expired"
        const val FINISHED = "finished"
        const val PENDING_PUSH = "pending_push"
        const val PUSH_EXPIRED = "push_expired"

        /**
         * Unchecked and uncommitted each get their own label, and the three closed statuses share
         * one. pending_push, push_expired and unknown strings give an empty string.
         */
        fun toStudentStatus(t: String) : String {
            return when(t) {
                UNCHECKED -> "待批改"
                UNCOMMITTED -> "做测评"
                CHECK_EXPIRED,
                FINISHED,
                COMMIT_EXPIRED-> "查看报告"
                else -> ""
            }
        }

        /**
         * Only pending_push and push_expired return false; every other string returns true,
         * including unknown ones.
         */
        fun isItemClickable(t: String) : Boolean {
            return when(t) {
                PENDING_PUSH,
                PUSH_EXPIRED,
                    -> false
                else -> true
            }
        }
    }

}
