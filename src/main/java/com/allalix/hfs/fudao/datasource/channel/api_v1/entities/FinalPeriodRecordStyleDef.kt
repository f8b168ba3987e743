/*
 * Source-only annotation whose companion lists integer style codes for final period records; the
 * codes are sparse, with 50, 100, 101 and 150 sitting outside the 1–6 run.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class FinalPeriodRecordStyleDef {
    companion object {
        const val SCP = 1
        const val TCP = 2
        const val UPGRADE = 3
        const val GROUP_OPERATE_SCP = 4
        const val GROUP_OPERATE_TCP = 5
        const val PENDING_ORDER = 6
        const val BCP = 50
        const val ADMIN_DEAL = 100
        const val SETTLEMENT = 101
        const val UNKNOWN = 150
    }
}
