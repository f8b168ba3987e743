package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *<pre>
 * @desc  :乐币记录
 *</pre>
 */
data class TransactionRecordsData(
        val remainValue:Int=0,
        val records:List<TransactionRecord> = listOf(),
        val total:Int=0
):Serializable
