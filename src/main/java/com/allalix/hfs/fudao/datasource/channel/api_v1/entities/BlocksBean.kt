/*
 * Serializable data holder for a question block's parallel lists of types, stems, nested answers,
 * solutions and explanations, each defaulting to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class BlocksBean(

    val types: List<String> = emptyList(),
    val stems: List<StemsBean> = emptyList(),
    val answers: List<List<List<KbLatex>>> = emptyList(),
    val solutions: List<List<KbLatex>> = emptyList(),
    val explanations: List<List<KbLatex>> = emptyList(),
    val knowledges: Any? = null,
    val core_knowledges: List<List<Any>> = emptyList()
): Serializable
