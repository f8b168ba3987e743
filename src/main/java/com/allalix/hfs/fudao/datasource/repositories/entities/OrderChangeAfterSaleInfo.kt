package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExpireRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderPeriod
import java.io.Serializable

/**
 * 换老师或换课程售后信息
 *
 * @property no String
 * @property applyTime Long
 * @property applier String
 * @property periods List<OrderPeriod>
 * @property type String
 * @property fromLevel Int
 * @property toLevel Int
 * @property fromCount Int
 * @property toCount Int
 * @property amount Int
 * @constructor
 */

data class OrderChangeAfterSaleInfo(
    val no: String,
    val applyTime: Long,
    val applier: String,
    val periods: List<OrderPeriod>,
    val type: String,
    val fromLevel: Int,
    val toLevel: Int,
    val fromCount: Int,
    val toCount: Int,
    val amount: Int
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; a copy
     * starts with an empty list. Java serialization still writes it.
     */
    var records: List<ExpireRecord> = emptyList()
}
