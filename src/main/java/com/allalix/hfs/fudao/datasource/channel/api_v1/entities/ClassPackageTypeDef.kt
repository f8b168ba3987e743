/*
 * Declares int codes for package types; the source-only annotation tags Int values but nothing
 * checks them at runtime.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class ClassPackageTypeDef {
    companion object {
        const val COMMON = 1//常规课
        const val STANDARD = 2
        const val TEACHING = 3
        const val GROUP_OPERATE_STANDARD = 4//集训营标准班
        const val GROUP_OPERATE_TEACHING = 5//集训营自主班
    }
}
