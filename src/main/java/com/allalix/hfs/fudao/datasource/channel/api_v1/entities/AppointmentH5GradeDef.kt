/*
 * Grade codes held in the companion of an annotation that is kept only in source and tags Int
 * parameters, with helpers that convert between each code and its short label in both directions.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class AppointmentH5GradeDef {

    companion object {
        //        初一
        const val CHU_YI = 10
        //        初二
        const val CHU_ER = 20
        //        初三
        const val CHU_SAN = 30
        //        高一
        const val GAO_YI = 50
        //        高二文科
        const val GAO_ER_WEN = 61
        //        高二理科
        const val GAO_ER_LI = 62
        //        高三文科
        const val GAO_SAN_WEN = 71
        //        高三理科
        const val GAO_SAN_LI = 72

        /**
         * Unknown codes give an empty string, and the labels drop the 科 suffix seen in the
         * constant comments, e.g. 61 gives 高二文.
         */
        fun parseMsg(@AppointmentH5GradeDef status: Int) =
                when (status) {
                    CHU_YI -> "初一"
                    CHU_ER -> "初二"
                    CHU_SAN -> "初三"
                    GAO_YI -> "高一"
                    GAO_ER_WEN -> "高二文"
                    GAO_ER_LI -> "高二理"
                    GAO_SAN_WEN -> "高三文"
                    GAO_SAN_LI -> "高三理"
                    else -> ""
                }

        /**
         * This is the inverse of parseMsg over the same eight labels, so 62 goes to 高二理 and back
         * to 62. Any other text, even the full 高二文科, gives 0.
         */
        fun parseReverse(s: String) =
                when (s) {
                    "初一" -> CHU_YI
                    "初二" -> CHU_ER
                    "初三" -> CHU_SAN
                    "高一" -> GAO_YI
                    "高二文" -> GAO_ER_WEN
                    "高二理" -> GAO_ER_LI
                    "高三文" -> GAO_SAN_WEN
                    "高三理" -> GAO_SAN_LI
                    else -> 0
                }

    }
}
