package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * @property total 总数
 * @property homework 题目列表
 */
data class HomeworkListData(val total: Int = 0,
                            val homework: List<HomeworkItem> = emptyList()) : Serializable
