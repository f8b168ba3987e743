package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The replays of one lesson, with who taught and who took it.
 */
data class PlaybackInfo(
        val playbacks: List<PlaybackItem> = emptyList(),
        val studentName: String = "",
        val studentFamilyName: String = "",
        val teacherName: String = "",
        val teacherFamilyName: String = "") : Serializable
