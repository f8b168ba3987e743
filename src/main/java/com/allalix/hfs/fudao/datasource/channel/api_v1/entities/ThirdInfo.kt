/*
 * Groups a typed, named set of ThirdRealInfo entries; the list defaults to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ThirdInfo(
        val type: String = "",
        val name: String = "",
        val info: List<ThirdRealInfo> = listOf()
) : Serializable
