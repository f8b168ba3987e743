package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.allalix.hfs.fudao.DeviceType
import java.io.Serializable

/**
 * @param goodsNo        //商品ID
 * @param copies         //商品数量
 * @param payThrough     //支付渠道
 * @param deviceType     //设备类型
 *
 */
data class PaymentParams(
        val goodsType: Int,
        val goodsNo: Int,
        val copies: Int,
        val payThrough: Int,
        val deviceType: DeviceType,
        val pendingOrderId: String? = null,    //指定支付的订单ID
        val analysesBillId: String = "",
        val ip: String
) : Serializable
