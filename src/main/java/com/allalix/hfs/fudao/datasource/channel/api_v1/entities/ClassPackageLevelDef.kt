/*
 * Declares int codes for package levels, kept only in source, and turns a level into its display
 * label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class ClassPackageLevelDef {

    companion object {

        const val BASIC = 1

        const val ADVANCED = 2

        const val VIP = 3

        /**
         * Any level not listed, such as 0, gets the same label as BASIC.
         */
        fun levelText(@ClassPackageLevelDef level: Int): String {
            val result = when (level) {
                BASIC -> "基础"
                ADVANCED -> "高级"
                VIP -> "vip"
                else -> "基础"
            }
            return result
        }
    }
}
