/*
 * Serializable wrapper holding one required integer amount, with no range checks applied.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PayBean(
    val amount: Int
) : Serializable
