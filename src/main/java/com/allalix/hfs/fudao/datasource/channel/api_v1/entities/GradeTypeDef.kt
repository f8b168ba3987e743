/*
 * Source-only annotation for the three stage codes 1 to 3, which match the stage constants in
 * GradeDef; getDes turns a code into its Chinese label and returns an empty string for anything
 * else.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class GradeTypeDef{
    companion object {
        const val XIAO_XUE = 1
        const val CHU_ZHONG = 2
        const val GAO_ZHONG = 3

        fun getDes(@GradeTypeDef gradeType: Int): String {
            return when (gradeType) {
                GradeTypeDef.XIAO_XUE -> "小学"
                GradeTypeDef.CHU_ZHONG -> "初中"
                GradeTypeDef.GAO_ZHONG -> "高中"
                else -> ""
            }
        }
    }
}
