/*
 * Declares a source-only annotation whose companion holds integer grade codes: 1 to 3 name whole
 * school stages, and two-digit codes carry the stage in the tens digit (1x primary, 2x junior
 * middle, 3x senior high). parse2GradeDef and parseMsg both switch on these same literal values,
 * so adding or changing a constant means updating both functions to match.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Source retention means the annotation is gone after compilation; it only marks where these grade
 * codes are expected.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class GradeDef {
    companion object {
        /**
         * 小学
         */
        const val XIAO_XUE = 1
        /**
         * 初中
         */
        const val CHU_ZHONG = 2
        /**
         * 高中
         */
        const val GAO_ZHONG = 3
        /**
         * 小学四年级
         */
        const val XIAO_SI = 14
        /**
         * 小学五年级
         */
        const val XIAO_WU = 15
        /**
         * 小学六年级
         */
        const val XIAO_LIU = 16
        /**
         * 小学三年级以下
         */
        const val SAN_XIA = 17
        /**
         * 初一
         */
        const val CHU_YI = 21
        /**
         * 初二
         */
        const val CHU_ER = 22
        /**
         * 初三
         */
        const val CHU_SAN = 23
        /**
         * 初四
         */
        const val CHU_SI = 24
        /**
         * 高一
         */
        const val GAO_YI = 31
        /**
         * 高二文科
         */
        const val GAO_ER_WEN = 32
        /**
         * 高二理科
         */
        const val GAO_ER_LI= 33
        /**
         * 高三文科
         */
        const val GAO_SAN_WEN = 34
        /**
         * 高三理科
         */
        const val GAO_SAN_LI = 35



        /**
         * Acts as a whitelist: a listed code comes back unchanged, e.g. 23 gives 23, while any
         * other value such as 0 or 4 gives null, so callers can reject unknown grades.
         */
        fun parse2GradeDef(@GradeInt grade: Int): Int? {
            return when (grade) {
                1 -> 1
                2 -> 2
                3 -> 3

                14 -> 14
                15 -> 15
                16 -> 16
                17 -> 17

                21 -> 21
                22 -> 22
                23 -> 23
                24 -> 24

                31 -> 31
                32 -> 32
                33 -> 33
                34 -> 34
                35 -> 35
                else -> {
                    return null
                }
            }
        }


        /**
         * Maps each listed code to a display label, e.g. 33 gives 高二理; an unknown code gives an
         * empty string rather than null.
         */
        fun parseMsg(@GradeInt grade: Int): String {
            return when (grade) {
                1 -> "小学"
                2 -> "初中"
                3 -> "高中"

                14 -> "小学四年级"
                15 -> "小学五年级"
                16 -> "小学六年级"
                17 -> "小学三年级以下"

                21 -> "初一"
                22 -> "初二"
                23 -> "初三"
                24 -> "初四"

                31 -> "高一"
                32 -> "高二文"
                33 -> "高二理"
                34 -> "高三文"
                35 -> "高三理"
                else -> {
                    return ""
                }
            }
        }
    }
}
