/*
 * Lists five teacher identity codes, 1 to 5, and turns one into its display label through
 * parseMsg.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TeachingIdentityDef {
    companion object {
        const val ZAI_ZHI = 1
        const val JI_GOU = 2
        const val ZHUAN_ZHI = 3
        const val DA_XUE_SHI_XI = 4
        const val DA_XUE_ZAI_XIAO = 5

        /**
         * Codes outside 1 to 5, such as 0 or 6, yield an empty string rather than an error.
         */
        fun parseMsg(@TeachingIdentityDef identity: Int) = when (identity) {
            ZAI_ZHI -> "在职老师"
            JI_GOU -> "机构老师"
            ZHUAN_ZHI -> "专职老师"
            DA_XUE_SHI_XI -> "大学生(实习)"
            DA_XUE_ZAI_XIAO -> "大学生(在校)"
            else -> ""
        }
    }
}
