/*
 * Serializable question group in which only note lacks a default, so every constructor call must
 * pass it.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class BlocksBeanX(

    val type: String = "",
    val title: String ="",
    val score: Float = 0f,
    val note: String,
    val questions: List<QuestionsBean> = emptyList()
): Serializable
