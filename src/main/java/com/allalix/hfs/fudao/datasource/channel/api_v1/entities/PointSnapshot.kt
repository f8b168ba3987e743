/*
 * Holds one knowledge point as a serializable data class whose constructor fields all have
 * defaults, so it can be built with no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PointSnapshot constructor(
    val id: Long = 0,
    val level: String = "",
    val name: String = "",
    val progress: String = "未学习",
    val courseBrightSpot: String = "",
    val examComment: String = "",
    val learningPath: String = "",
    val pointDesc: String = "",
    val examFrequency: String = "",
    val examScoreDesc: String = "",
    val relLessonIds: List<String> = listOf(),
    val actualPeriod: Int = 0,
    val kbPoint: Long = 0,
    val thirdInfo: List<ThirdInfo> = listOf()
) : Serializable {
    /**
     * These body lists start empty and are filled by mutation; being outside the constructor,
     * equals, hashCode and toString ignore them, and copy() leaves them empty.
     */
    val viewPres: ArrayList<VideoPreAfter> = ArrayList()
    val viewAfters: ArrayList<VideoPreAfter> = ArrayList()
    val cardPres: ArrayList<CardPreAfter> = ArrayList()
    val cardAfters: ArrayList<CardPreAfter> = ArrayList()
    val recordVideos: ArrayList<RecordVideo> = ArrayList()
    val colorNotes: ArrayList<ColorNote> = ArrayList()
}
