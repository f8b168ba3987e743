/*
 * Integer codes for change-record types, grouped by hundreds: 100–199 fee teaching mode, 200–299
 * period-course operations, 300–399 anomalies, 400–499 package upgrades and downgrades. SOURCE
 * retention drops the annotation after compilation, so it marks intent only and nothing checks
 * that a value is one of these codes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 变更记录的类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NewStandardClassRecordTypeDef {
    /**
     * Compile-time constants, inlined where used; the hundreds digit gives the category, so 203
     * falls in 200–299 and is an operation code.
     */
    companion object {
        //100~199为收费教学模式相关
        const val FEE_EXCHANGE_GROUP_OPERATE_SCP=100//收费教学模式期-期购买
        const val FEE_EXCHANGE_GROUP_OPERATE_TCP=101//收费教学模式课时-课时购买
        const val FEE_EXCHANGE_SCP=102//收费教学模式期-期兑换
        const val FEE_EXCHANGE_TCP=103//收费教学模式课时-课时兑换
        const val FEE_EXCHANGE_BIND_TEACHER=104//收费教学模式转赠
        //200~299为期课运营相关操作
        const val OPERATION_ADD_BUY=200//增加待买
        const val OPERATION_ADD_RETURN=201//增加待退
        const val OPERATION_DEDUCT_REFUND=202//减少待退
        const val OPERATION_DEDUCT_SUPPLEMENT=203//减少待买
        const val OPERATION_HX_ADD_BUY=204//互星增加待买
        const val OPERATION_HX_ADD_RETURN=205//互星增加待退
        const val OPERATION_TRANSFER_ADD=206//互转增加
        const val OPERATION_TRANSFER_DEDUCT=207//互转减少
        //300~399为异动相关
        const val ABNORMAL_REFUND=300//异动退费
        const val ABNORMAL_SETTLEMENT=301//异动定金
        //400~499为升降套
        const val ORDER_SETTLEMENT=400//购买
        const val ORDER_PACKAGE_REFUND=401//套餐退费
        const val ORDER_UPGRADE_ADD=402//升级增加
        const val ORDER_UPGRADE_DEDUCT=403//升级退还
        const val ORDER_DOWNGRADE_ADD=404//降级增加
        const val ORDER_DOWNGRADE_DEDUCT=405//降级退回
        const val ORDER_EXCHANGE_ADD=406//兑换增加
        const val ORDER_EXCHANGE_DEDUCT=407//兑换退还
    }
}
