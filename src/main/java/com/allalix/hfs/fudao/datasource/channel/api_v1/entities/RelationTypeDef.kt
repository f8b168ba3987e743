/*
 * Integer relation-type codes, kept only at source level, plus a helper that turns a code into its
 * start-button label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class RelationTypeDef {
    companion object {
        /**
         * 未购买正式课
         */
        const val NOT_BOUND = 3
        const val FORMAL = 1
        const val FREE = 2

        /**
         * Matches the literal codes: FORMAL 1 gives the tutoring label, FREE 2 the trial label,
         * NOT_BOUND 3 the Q&A label; any other code, such as 0, gives an empty string.
         */
        fun startFudaoText(relationType: Int): String {
            return when (relationType) {
                1 -> "开始辅导"
                2 -> "开始试听"
                3 -> "开始答疑"
                else -> ""
            }
        }

    }

}
