/*
 * Pairs a phone number with its vCode, both defaulting to empty strings.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class BindPhoneParams(
        val phone: String = "",
        val vCode: String = ""
): Serializable
