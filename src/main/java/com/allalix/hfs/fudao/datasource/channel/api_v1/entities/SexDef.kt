package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

@IntDef(SexDef.UNKNOWN, SexDef.MALE, SexDef.FEMALE)
@Retention(AnnotationRetention.SOURCE)
annotation class SexDef {
    companion object {
        const val UNKNOWN = 0
        const val MALE = 1
        const val FEMALE = 2

        /**
         * A stored code back to one of the constants; a code never stored (-1) or unknown gives
         * null.
         */
        fun parse2SexDef(sex: Int): Int? {
            return when (sex) {
                UNKNOWN -> UNKNOWN
                MALE -> MALE
                FEMALE -> FEMALE
                else -> null
            }
        }
    }
}
