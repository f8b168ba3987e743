/*
 * Serializable report of one homework attempt; questions and creditRecords default to empty lists,
 * so callers may omit them.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HomeworkReport(
        val accuracy: Float,//当前作业正确率
        val subject: Int,// 	学科
        val doExcTime: Long,// 	做作业时间
        val type: Int,//作业类型
        val questions:List<HomeworkQuestionResult> = listOf(),//题目列表
        val creditRecords:List<TaskResult> = listOf()
): Serializable
