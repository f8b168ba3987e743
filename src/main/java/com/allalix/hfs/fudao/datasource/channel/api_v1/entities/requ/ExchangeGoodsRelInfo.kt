/*
 * Pairs a package plan and its package ids, written under camelCase JSON keys, with an amount and
 * an optional gift period.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExchangeGoodsRelInfo(
        @SerializedName("packagePlanId")
        val package_plan_id: String,
        @SerializedName("packageIds")
        val package_ids: List<String>,
        /**金额**/
        val goodsMoney: Int,
        val giftPeriod: GoodsGiftParam?
) : Serializable{
    /**
     * Because term is declared outside the constructor, it starts null and is left out of equals,
     * hashCode, toString and copy.
     */
    var term : Int? = null
}
