/*
 * Serializable records for one student, with create and update timestamps.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LiteracyImproveDetail(val createTime: Long = 0,
                                 val updateTime: Long = 0,
                                 val studentId: String = "",
                                 val records: List<LiteracyRecord> = emptyList()
):Serializable
{
    // Body property, so equals, hashCode, toString and copy skip it.
    var totalScore = 0F
}
