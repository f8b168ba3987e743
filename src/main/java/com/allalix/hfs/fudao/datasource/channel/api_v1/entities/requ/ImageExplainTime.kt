package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * When the teacher started and stopped explaining a picture (ms since the epoch).
 */
data class ImageExplainTime(
        val explainStartTime: Long = 0,
        val explainEndTime: Long = 0) : Serializable
