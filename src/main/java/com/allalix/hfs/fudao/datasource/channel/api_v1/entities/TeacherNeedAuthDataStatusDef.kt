/*
 * Numbers the kinds of pending verification data from 0 to 3, so an int field left at zero means
 * NO_NEED.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 教师身份待认证资料
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TeacherNeedAuthDataStatusDef {

    companion object {
        /**
         * 无需认证
         */
        const val NO_NEED = 0
        /**
         * 基本资料
         */
        const val BASIC_DATA = 1
        /**
         * 教学资料
         */
        const val TEACHING_DATA = 2

        /**
         * 证书资料
         */
        const val CERT_DATA = 3
    }

}
