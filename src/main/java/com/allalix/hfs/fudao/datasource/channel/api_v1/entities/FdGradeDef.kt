/*
 * Source-only annotation whose companion holds grade codes, where the tens digit marks the stage
 * (1x primary, 2x junior, 3x senior), plus two lookups over them: one checks that a code is known,
 * and the other maps it to its Chinese label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class FdGradeDef {

    companion object {
        const val XIAO_SI = 14 // 小学四年级
        const val XIAO_WU = 15 // 小学五年级
        const val XIAO_LIU = 16 // 小学六年级
        const val SAN_XIA = 17 // 小学三年级以下

        const val CHU_YI = 21 //初一
        const val CHU_ER = 22 //初二
        const val CHU_SAN = 23 //初三
        const val CHU_SI = 24 //初四

        /**
         * Senior grades carry no inline labels here; their text lives only in parseMsg.
         */
        const val GAO_YI = 31
        const val GAO_ER = 32
        const val GAO_SAN = 33

        /**
         * Passes any of the eleven codes above through unchanged and turns everything else into
         * -1; e.g. 22 gives 22, 25 gives -1.
         */
        fun parse2FdGradeDef(grade: Int): Int {
            return when (grade) {
                FdGradeDef.XIAO_SI, FdGradeDef.XIAO_WU, FdGradeDef.XIAO_LIU, FdGradeDef.SAN_XIA,
                FdGradeDef.CHU_YI, FdGradeDef.CHU_ER, FdGradeDef.CHU_SAN, FdGradeDef.CHU_SI,
                FdGradeDef.GAO_YI, FdGradeDef.GAO_ER, FdGradeDef.GAO_SAN -> grade
                else -> -1
            }
        }

        /**
         * Unknown codes, including the -1 from parse2FdGradeDef, give an empty string rather than
         * an error.
         */
        fun parseMsg(grade: Int): String {
            val str = when (grade) {
                FdGradeDef.XIAO_SI -> "小学四年级"
                FdGradeDef.XIAO_WU -> "小学五年级"
                FdGradeDef.XIAO_LIU -> "小学六年级"
                FdGradeDef.SAN_XIA -> "小学三年级以下"

                FdGradeDef.CHU_YI -> "初一"
                FdGradeDef.CHU_ER -> "初二"
                FdGradeDef.CHU_SAN -> "初三"
                FdGradeDef.CHU_SI -> "初四"

                FdGradeDef.GAO_YI -> "高一"
                FdGradeDef.GAO_ER -> "高二"
                FdGradeDef.GAO_SAN -> "高三"

                else -> ""
            }

            return str
        }
    }
}
