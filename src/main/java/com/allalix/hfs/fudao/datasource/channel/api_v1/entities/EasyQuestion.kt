/*
 * Serializable question holding nested option and answer lists, both empty by default; id is
 * mutable, and style has no default, so it must be given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class EasyQuestion(var id: String,
                        val options: List<List<String>> = emptyList(),
                        val answers: List<List<String>> = emptyList(),
                        val style: Int // 1拖拽题 2连线题 3配对题
                        ) : Serializable
