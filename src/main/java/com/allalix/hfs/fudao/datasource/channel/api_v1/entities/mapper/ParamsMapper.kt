/*
 * Converts a request-side delivery record into the entity form by copying its six address and
 * contact fields straight across.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.mapper

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DeliveryInfoEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.DeliveryInfo

fun DeliveryInfo.toDeliveryInfoEntivity(): DeliveryInfoEntity {
    // The arguments are positional, so they must stay in the same order as the entity
    // constructor's parameters.
    return DeliveryInfoEntity(
            this.recipient, this.phone, this.province, this.city, this.district, this.detail
    )
}
