/*
 * Summary item whose index and isTarget flags live outside the constructor.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TargetSummaryInfo(
    val id: String = "",
    val name: String = "",
    val content: String = "",
    val image: String = ""
) : Serializable {
    /**
     * Body properties are left out of equals, hashCode, toString and copy.
     */
    var index = 0
    var isTarget = true
}
