/*
 * Describes one question with its text, comment, difficulty, score, blocks and knowledge points.
 * Every field has a default, so an empty one can be built, and it is Serializable so it can be
 * passed whole.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class QuestionsBean(
        val elite: Int = 0,
        val description: List<KbLatex> = emptyList(),
        var type: String = "",
        val comment: List<KbLatex> = emptyList(),
        val difficulty: Float = 0f,
        val period: String = "",
        val subject: String = "",
        val ctime: String = "",
        val from: String = "",
        val year: Int = 0,
        //被引用次数
        val refer_times: Int = 0,
        val id: Long = 0,
        val score: Float = 0f,
        val blocks: BlocksBean = BlocksBean(),
        val knowledges: List<KnowledgesBeanX> = emptyList()
) : Serializable{
        /**
         * Because title and isNewAdded sit in the class body, they are left out of equals,
         * hashCode, copy and toString.
         */
        var title = ""
        var isNewAdded = false
}
