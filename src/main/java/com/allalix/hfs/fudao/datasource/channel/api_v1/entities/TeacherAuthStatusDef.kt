/*
 * Holds three integer auth-status codes in an annotation with SOURCE retention, so the annotation
 * leaves no runtime trace but the constants stay usable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class TeacherAuthStatusDef {
    companion object {
        /** 未认证 */
        const val NOT_AUTH = 1
        /** 认证 */
        const val AUTH = 2
        /**拒绝*/
        const val DENIED = 3
    }
}
