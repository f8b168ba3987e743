/*
 * Collects a recipient, a phone and address parts; only province, city and district can be
 * reassigned after construction.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class DeliveryInfo(
        val recipient: String = "",
        val phone: String = "",
        var province: String = "",
        var city: String = "",
        var district: String = "",
        val detail: String = ""
): Serializable
