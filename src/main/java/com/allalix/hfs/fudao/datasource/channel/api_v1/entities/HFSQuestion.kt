/*
 * Serializable question record in which every field has a default, so a partly filled instance can
 * still be built: lists start empty, difficulty at 0, style at 3 and both rates at 0f.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HFSQuestion(
        val id: String = "",
        val urls: List<String> = emptyList(),
        val options: List<String> = emptyList(),
        val answer: List<String> = emptyList(),
        val xbAnswers: List<List<String>> = emptyList(),
        @DiffcultDef
        val difficulty: Int = 0, //难度
        @QuestionStyleDef
        val style: Int = 3, //题型
        val examId: String = "",
        val paperId: String = "",
        val gradeAverageScore: Float = 0f,//年级平均得分率
        val manfenRate: Float = 0f


) : Serializable
