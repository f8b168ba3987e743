package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *
 * 订单与商品
 *
 **/
data class Order(
        val id: String = "", //主键
        val source: String = "backstage", //订单来源,有backstage,ycc,aggregation等如果未特别说明那么都是,backstage
        val status: Int = 4, //订单状态，1.初始化（尚未支付） 2.支付成功（订单已提交且支付成功） 3.支付失败（订单提交且支付失败，此时应为最后一次支付失败的状态） 4.已关闭（订单关闭可能是因为用户主动关闭，或者订单超时不支付而关闭）
        val totalAmount: Int = 0, //单位：分，订单总金额,以及折扣之前总价
        val name: String = "",//订单名称
        val grade: Int = 1, //年级0.托班1.小班 2.中班 3.大班 4.一年级.... 6.六年级 7初一，... 9.初三10.高一 11.高二  12.高三
        val periodInfo: String = "",   //订单信息
        val expireTime: Long = 0L, //到期时间
        val refundThrough: Int = 1 //是否可退款
) : Serializable {
        /**
         * Because it is declared in the body, this field is left out of equals, hashCode, toString
         * and copy, so a copy starts at 0L.
         */
        var serviceMills: Long = 0L
}
