/*
 * Serializable pair of strings, orderId and orderNo, each empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderInfos(
    val orderId: String = "",
    val orderNo: String = ""
) : Serializable
