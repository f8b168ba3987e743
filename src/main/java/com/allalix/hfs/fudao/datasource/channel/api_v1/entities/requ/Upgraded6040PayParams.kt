/*
 * Bundles the fields of a pay request as serializable data.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.allalix.hfs.fudao.DeviceType
import java.io.Serializable

/**
 * No field has a default, so callers must supply all five.
 */
data class Upgraded6040PayParams(val payThrough: Int,
                                 val deviceType: DeviceType,
                                 val ip: String,
                                 val amount: Int,
                                 val count: Int) : Serializable
