/*
 * Defines integer codes for period record styles in a source-retention annotation's companion; the
 * annotation can mark classes, properties, parameters and types.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Description:课时styleDef
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE)
annotation class PeriodRecordStyleDef {

    companion object {
        /**
         * The codes cover 1 through 7 with no value repeated.
         */
        const val PENDING_ORDER = 4
        const val COMMON = 1
        const val SCP = 2
        const val SCP_UPGRADE = 3
        const val GROUP_OPERATE_SCP = 6
        const val GROUP_OPERATE_TCP = 7
        const val TCP = 5
    }
}
