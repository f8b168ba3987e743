package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 学习任务详情
 */
data class LearningGoalDetail(
        val targetCount: Int = 0,
        val completeCount:Int = 0,
        val progress:Int=0,
        val knowledgePoints: Map<String,ArrayList<String>> = mapOf()
) : Serializable
