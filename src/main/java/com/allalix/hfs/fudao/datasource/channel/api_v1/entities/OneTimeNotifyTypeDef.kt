/*
 * Limits annotated Int values to the two one-time notice kinds, 1 and 2. The check is lint-only,
 * because source retention drops the annotation from the bytecode.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 *
 * 一次性通知类型常量
 *
 **/
@Retention(AnnotationRetention.SOURCE)
@IntDef(OneTimeNotifyTypeDef.EXCHANGE_FEE_TO_PERIOD, OneTimeNotifyTypeDef.CLASS_APPOINTMENT_RULE)
annotation class OneTimeNotifyTypeDef {
    companion object {
        const val EXCHANGE_FEE_TO_PERIOD = 1            //兑换为课时提示
        const val CLASS_APPOINTMENT_RULE = 2            //约课规则提示
    }
}
