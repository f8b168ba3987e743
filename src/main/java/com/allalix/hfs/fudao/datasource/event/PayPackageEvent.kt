/*
 * Wraps one GoodsInfo; toString embeds that object's own toString, and equality defers to
 * GoodsInfo.equals.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import java.io.Serializable

data class PayPackageEvent(
        val info: GoodsInfo
) : Serializable {
    override fun toString(): String {
        return "PayPackageEvent(info=$info)"
    }
}
