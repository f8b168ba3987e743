package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 学豆商城商品
 * @property no Int
 * @property name String
 * @property quantity Int
 * @property originalPrice Int
 * @property price Int
 * @property goodsNo Int
 * @constructor
 */
data class StudyBeanGoods(
        val no:Int =0,
        val name: String="",
        val quantity: Int=0,
        val originalPrice: Int=0,
        val price: Int=0
): Serializable {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it; copy() resets it to
     * 1101.
     */
    var goodsNo: Int = 1101

    fun toGoodsInfo(): GoodsInfo {
        // Quantity becomes a label, e.g. 5 gives "5粒".
        return GoodsInfo(
                name,
                "${this.quantity}粒",
                goodsNo,
                no,
                originalPrice,
                price,
                null,
                null,
                1,
                2
        )
    }
}
