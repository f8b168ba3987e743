/*
 * Marks Int values as period types and provides the three constants, a list of them, and a Chinese
 * label for each; SOURCE retention means the annotation is gone after compilation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 课时类型
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
)
annotation class PeriodTypeDef {
    companion object {
        /** 1课时 */
        const val ONE = 1

        /** 连上2课时 */
        const val TOW = 2

        /** 连上3课时 */
        const val TREE = 3


        fun values(): List<Int> {
            return listOf(ONE, TOW, TREE)
        }

        /**
         * Any code other than the three constants, such as 0 or 4, gives an empty string rather
         * than an error.
         */
        fun parseMsg(@PeriodTypeDef type : Int): String {
            return when(type){
                ONE -> "1课时"
                TOW -> "连上2课时"
                TREE -> "连上3课时"
                else -> ""
            }
        }
    }
}
