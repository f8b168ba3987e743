/*
 * Maps school subjects between integer codes and Chinese names, with NONE (0) as the fallback for
 * anything unrecognised. The annotation is kept in source only, so the constants and functions in
 * its companion do the runtime work.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class SubjectTypeDef {
    companion object {

        /**
         *  非任何学科
         */
        const val NONE = 0

        /**
         * 语文
         */
        const val CHINESE = 1

        /**
         * 数学
         */
        const val MATHEMATICS = 2

        /**
         * 英语
         */
        const val ENGLISH = 3

        /**
         * 物理
         */
        const val PHYSICS = 4

        /**
         * 化学
         */
        const val CHEMISTRY = 5

        /**
         * 生物
         */
        const val BIOLOGY = 6

        /**
         * 政治
         */
        const val POLITICS = 7

        /**
         * 历史
         */
        const val HISTORY = 8

        /**
         * 地理
         */
        const val GEOGRAPHY = 9

        /**
         * 奥数
         */
        const val MATHEMATICAL_OLYMPIAD = 10

        /**
         * Lists all eleven codes, with NONE placed last rather than in numeric order; each call
         * builds a fresh IntArray.
         */
        fun values() = listOf(CHINESE, MATHEMATICS, ENGLISH, PHYSICS, CHEMISTRY, BIOLOGY, POLITICS, HISTORY, GEOGRAPHY, MATHEMATICAL_OLYMPIAD, NONE).toIntArray()

        /**
         * 通过描述性文字解析为对应的 value 值
         */
        fun parseReverse(s: String): Int {
            // Matches the exact string only: "数学" gives 2, while " 数学" with a leading space, or an
            // empty string, falls to NONE.
            return when (s) {
                "语文" -> CHINESE
                "数学" -> MATHEMATICS
                "英语" -> ENGLISH
                "物理" -> PHYSICS
                "化学" -> CHEMISTRY
                "生物" -> BIOLOGY
                "政治" -> POLITICS
                "历史" -> HISTORY
                "地理" -> GEOGRAPHY
                "奥数" -> MATHEMATICAL_OLYMPIAD
                else ->
                    NONE
            }
        }

        /**
         *  解析学科字段信息
         */
        fun parseMsg(value: Int): String {
            // Inverse of parseReverse for codes 1 to 10. NONE and any other code give an empty
            // string, and parseReverse of that empty string returns NONE again.
            return when (value) {
                CHINESE -> "语文"
                MATHEMATICS -> "数学"
                ENGLISH -> "英语"
                PHYSICS -> "物理"
                CHEMISTRY -> "化学"
                BIOLOGY -> "生物"
                POLITICS -> "政治"
                HISTORY -> "历史"
                GEOGRAPHY -> "地理"
                MATHEMATICAL_OLYMPIAD -> "奥数"
                else -> ""
            }
        }


        /**
         * Passes known codes through unchanged and folds everything else into NONE, so 4 stays 4
         * while 11 or -1 become 0.
         */
        fun parser2TypeDef(value: Int): Int {
            return when (value) {
                CHINESE -> CHINESE
                MATHEMATICS -> MATHEMATICS
                ENGLISH -> ENGLISH
                PHYSICS -> PHYSICS
                CHEMISTRY -> CHEMISTRY
                BIOLOGY -> BIOLOGY
                POLITICS -> POLITICS
                HISTORY -> HISTORY
                GEOGRAPHY -> GEOGRAPHY
                MATHEMATICAL_OLYMPIAD -> MATHEMATICAL_OLYMPIAD
                else -> NONE
            }
        }
    }
}
