package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 收货人信息实体类
 *
 * @param recipient 收件人
 * @param phone 电话
 * @param province 省
 * @param city 市
 * @param district 区县
 * @param detail 详细地址
 */
data class DeliveryInfoEntity(
    val recipient: String = "",
    val phone: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    val detail: String = "") : Serializable
