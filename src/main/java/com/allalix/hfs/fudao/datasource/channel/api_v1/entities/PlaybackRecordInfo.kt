/*
 * Serializable playback record with a session id, expiry, status, video size and two URLs, each
 * defaulted so any of them can be omitted.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PlaybackRecordInfo(
        val sessionId: String = "",
        val expire: Long = 0,
        val status: String = "playbackNotVideo",
        val videoSize: Long = 0,
        val videoUrl: String = "",
        val webUrl: String = ""
) : Serializable
