/*
 * Wraps a list of playback records together with a total count.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PlaybackListData(
        val total: Int = 0,
        val playbacks: List<PlaybackItem> = emptyList()
) : Serializable
