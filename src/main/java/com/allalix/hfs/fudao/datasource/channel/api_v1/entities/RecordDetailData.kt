/*
 * Groups a record's title, name and extra text, each a TextEntity built with its defaults when not
 * given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class RecordDetailData(
        val title: TextEntity = TextEntity(),
        val name: TextEntity = TextEntity(),
        val extra: TextEntity = TextEntity()
) : Serializable
