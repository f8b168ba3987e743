package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.DeviceType
import java.io.Serializable

/**
 * 请求服务器字段
 */
data class PaymentParams(
        val goodsType: Int,//商品号段
        val goodsNo: Int,//购买标准班的课时规格/定制1对4/定制1对2/定制1对1
        val copies: Int,//份数
        val payThrough: Int,//支付方式 1微信支付2微信公众号支付3微信app支付4支付宝支付
        val deviceType: DeviceType,//终端类型 1:android、2:ios、3:pc、4:微信公众号、5:wap、6:微信小程序
        //如果是购买流程中,需要业务自己去维护已经提交的订单号
        val pendingOrderId: String? = null,
        //答疑单号
        val analysesBillId: String = "",
        val ip: String //下单用户的IP地址
) : Serializable
