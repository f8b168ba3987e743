/*
 * Source-only IntDef for three stage codes, with a helper that maps each code to its Chinese
 * label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(FuDaoStageDef.CHU_ZHONG, FuDaoStageDef.XIAO_XUE, FuDaoStageDef.GAO_ZHONG)
@Retention(AnnotationRetention.SOURCE)
annotation class FuDaoStageDef{
    companion object {
        const val XIAO_XUE = 1
        const val CHU_ZHONG = 2
        const val GAO_ZHONG = 3
        /**
         * Any code outside 1 to 3 maps to an empty string instead of throwing.
         */
        fun parseMsg(stage: Int): String =  when(stage) {
            XIAO_XUE -> "小学"
            CHU_ZHONG -> "初中"
            GAO_ZHONG -> "高中"
            else -> ""
        }
    }
}
