/*
 * Serializable immutable record of period counts for one level; every field has a default, so
 * partial data still builds.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Period(
        val level: Int = 1, //级别
        val amount: Int = 0, //总量
        val remain: Int = 0, //剩余
        val freeze: Int = 0, //冻结
        val afterSale: Int = 0 //增值
) : Serializable
