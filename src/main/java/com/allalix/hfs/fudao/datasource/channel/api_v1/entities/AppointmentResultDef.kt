/*
 * Appointment result codes 1 to 6, held in the companion of an annotation that is kept only in
 * source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 预约返回值定义
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AppointmentResultDef {
    companion object {
        const val SUCCESS = 1
        const val EXIST_CONFLECT = 2
        const val TEACHER_CONFLECT = 3
        const val REQUEST_TOO_MUCH = 4
        //        余额不足
        const val NO_MONEY = 5
        const val DEFAULT = 6
    }
}
