/*
 * Declares the string codes for course type, tagged through an annotation kept only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Description:courseType=tcp,scp
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ClassPackageTypeV3Def{
    companion object {
        /**
         * 教学班
         */
        const val TCP = "tcp"
        /**
         *  常规课
         */
        const val SCP = "scp"
    }
}
