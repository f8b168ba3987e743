/*
 * Wraps a total count with a list of plan containers.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PackagePlanResult(
        val total:Int = 0,
        val list: List<PackagePlanContainer> = listOf(),
): Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var serviceTime = 0L
}
