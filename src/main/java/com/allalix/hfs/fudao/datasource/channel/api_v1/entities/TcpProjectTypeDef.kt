/*
 * Source-only annotation giving the two project type codes and their Chinese labels.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TcpProjectTypeDef {
    companion object {
        /**
         * 1对1
         */
        const val ONE_V_ONE = 1

        /**
         * 微课
         */
        const val MICRO_CLASS = 2

        /**
         * Turns a code into its label; any code other than 1 or 2 yields an empty string.
         */
        fun text(value: Int): String {
            return when (value) {
                ONE_V_ONE -> "1对1"
                MICRO_CLASS -> "微课"
                else ->
                    ""
            }
        }

    }
}
