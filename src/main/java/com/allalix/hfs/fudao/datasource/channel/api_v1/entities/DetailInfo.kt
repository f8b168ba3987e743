package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 题目详情
 * @param style 题的样式，默认为3
 */
data class DetailInfo(
        val style: Int = 3,
        val examinationSite: List<String> = emptyList(),
        val customCorrectAnswer: List<String> = emptyList(),
        val kbCorrectAnswer: List<KbSubAnswer> = listOf(),
        val analysis: String = "",
        val url: String = "",
        val text: String = "",
        val title: String = "",
        val image: String = "",
        val id: String = "",
        val urls: List<String> = listOf(),
        val options: List<String> = listOf(),
        val answer: List<String> = listOf(),
        val xbAnswers: List<List<String>> = listOf()
) : Serializable
