/*
 * Groups the inputs of a period-package payment request into one immutable, Serializable value,
 * with equality and copy generated by the data class.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.allalix.hfs.fudao.DeviceType
import java.io.Serializable

data class PeriodPackagePayParams(
        val payThrough: Int,
        val deviceType: DeviceType,
        val ip: String,
        val needExchangeGoodsRelInfo: ExchangeGoodsRelInfo,
        val contractVersion: String
) : Serializable
