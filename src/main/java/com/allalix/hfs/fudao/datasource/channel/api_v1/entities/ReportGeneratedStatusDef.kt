/*
 * Defines the two report generation status codes as source-only constants, 1 for not generated and
 * 2 for generated.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ReportGeneratedStatusDef {
    companion object {
        /**
         * 未生成
         */
        const val NOT_GENERATED = 1
        /**
         * 已生成
         */
        const val GENERATED = 2
    }
}
