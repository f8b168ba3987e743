/*
 * Serializable pair of option and answer lists, both empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CustomQuestionV2(
        val options: List<String> = emptyList(),
        val answers: List<String> = emptyList()
) : Serializable
