/*
 * Maps grade codes to display labels. The tens digit groups codes by level (1x, 2x, 3x) and the
 * units digit picks the variant within that level.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TeachingGradeDef {
    companion object {
        const val XIAOXUE = 11
        const val XIAOXUE_JINGSAI = 12
        const val CHUZHONG = 21
        const val CHUZHONG_BIYE = 22
        const val CHUZHONG_JINGSAI = 23
        const val GAOZHONG = 31
        const val GAOZHONG_BIYE = 32
        const val GAOZHONG_JINGSAI = 33
        /**
         * Returns an empty string for any code outside the eight constants, for example 13 or 0;
         * the parameter annotation is not checked at run time.
         */
        fun text(@TeachingGradeDef grade: Int) = when (grade) {
            XIAOXUE -> "小学"
            XIAOXUE_JINGSAI -> "小学竞赛"
            CHUZHONG -> "初中"
            CHUZHONG_BIYE -> "初中毕业班"
            CHUZHONG_JINGSAI -> "初中竞赛"
            GAOZHONG -> "高中"
            GAOZHONG_BIYE -> "高中毕业班"
            GAOZHONG_JINGSAI -> "高中竞赛"
            else -> ""
        }
    }
}
