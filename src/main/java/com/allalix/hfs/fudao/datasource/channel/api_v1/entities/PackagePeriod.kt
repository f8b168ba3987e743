/*
 * Holds a package's period counts for one level, and totalPeriod adds the remaining, frozen and
 * after-sale counts.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PackagePeriod(val level: Int = 1, // 等级 单课时 A1 A2
                         val remainValue: Int = 0,
                         val freezeValue: Int = 0,
                         val afterSale: Int = 0,
                         val freeValue: Int = 0) : Serializable {
    /**
     * freeValue is left out of the sum: remain 5, freeze 2, afterSale 1 and free 3 give 8.
     */
    val totalPeriod: Int
        get() = remainValue + freezeValue + afterSale
}
