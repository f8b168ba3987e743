/*
 * Codes for start times: 1 on the hour, 2 on the half hour.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class StartTimeTypeDef {
    companion object {
        // 整点
        const val INTEGRAL = 1
        // 半点
        const val HALF = 2
    }
}
