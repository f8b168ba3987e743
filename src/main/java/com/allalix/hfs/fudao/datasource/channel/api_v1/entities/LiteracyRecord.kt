/*
 * Serializable timed entry of dimension results with a type and related id.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LiteracyRecord(val time: Long = 0,
                           val dimensions: List<RecordDimension> = emptyList(),
                           val type:String = "",
                           val relId:String = ""): Serializable
{
    // Body property, so copy resets it to zero and equals ignores it.
    var recordScore = 0F
}
