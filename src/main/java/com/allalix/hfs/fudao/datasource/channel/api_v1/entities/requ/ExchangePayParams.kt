/*
 * Gathers payThrough, the device type, the ip and the exchange order id; all four are required.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.allalix.hfs.fudao.DeviceType

import java.io.Serializable

data class ExchangePayParams(
        val payThrough: Int,
        val deviceType: DeviceType,
        val ip: String,
        val exchangeOrderId: String
) : Serializable
