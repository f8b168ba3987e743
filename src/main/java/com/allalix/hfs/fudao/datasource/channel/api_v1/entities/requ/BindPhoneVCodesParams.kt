/*
 * Wraps a single phone number, empty by default, in a serializable object.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class BindPhoneVCodesParams(
        val phone: String = ""
): Serializable
