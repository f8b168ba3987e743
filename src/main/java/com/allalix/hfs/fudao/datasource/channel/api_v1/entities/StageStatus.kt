/*
 * Holds the string codes a stage status can take and turns each into its Chinese label for
 * display.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * With source retention the annotation leaves no trace at runtime; only the constants are used
 * there.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class StageStatus {
    companion object {

        /**
         * 已完成
         */
        const val FINISHED = "finished"

        /**
         * 待提交
         */
        const val UNCOMMITTED = "uncommitted"

        /**
         * 推送过期
         */
        const val PUSH_EXPIRED = "push_expired"

        /**
         * 待批改
         */
        const val UNCHECKED = "unchecked"

        /**
         *  老师批改过期
         */
        const val CHECK_EXPIRED = "check_expired"

        /**
         * 学生提交过期
         */
        const val COMMIT_EXPIRED = "commit_expired"

        /**
         * 待推送
         */
        const val PENDING_PUSH = "pending_push"

        /**
         * Matching is exact, so a code with other casing or spacing, or an unknown one, returns an
         * empty string rather than failing.
         */
        fun parseMsg(s: String) = when (s) {
            FINISHED -> "已完成"
            UNCOMMITTED -> "待提交"
            PUSH_EXPIRED -> "推送过期"
            UNCHECKED -> "待批改"
            CHECK_EXPIRED -> "老师批改过期"
            COMMIT_EXPIRED -> "学生提交过期"
            PENDING_PUSH -> "待推送"
            else -> ""
        }
    }
}
