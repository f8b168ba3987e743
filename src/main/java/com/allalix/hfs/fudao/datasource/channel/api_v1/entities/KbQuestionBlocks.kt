/*
 * Holds a question's content blocks and exposes views over them that are recomputed on every read.
 * Views of only the first stem or answer return an empty list or an empty string when that list is
 * empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.datasource.channel.api.entities.QuestionTypeDef
import com.allalix.latex.Latex
import com.allalix.latex.flattenLatex
import java.io.Serializable

/**
 * 题目的内容block
 */
@Suppress("MemberVisibilityCanBePrivate")
data class KbQuestionBlocks(
        val stems: List<KbSubStem> = listOf(),
        private val types: List<String> = listOf(),
        var answers: List<KbSubAnswer> = listOf(),
        val explanations: List<KbSubExplanation> = listOf(),
        val solutions: List<KbSubSolution> = listOf()
): Serializable {
    /**
     * Each raw type string is mapped through QuestionTypeDef.fromString, so order and duplicates
     * are kept.
     */
    val questionTypes: List<Int>
        get() = types.map { QuestionTypeDef.fromString(it) }

    val firstStemContent:List<Latex>
    get() = stems.firstOrNull()?.content ?: listOf()

    /**
     * Unlike firstStemContent, this covers every stem with its options in key order, joined by
     * flattenLatex.
     */
    val allStemContent: List<Latex>
    get() = stems.map { it.contentAndOptions }.flattenLatex()

    val firstChoiceAnswer: String
        get() = answers.firstOrNull()?.displayAnswerForChoice ?: ""

    val firstChoiceAnswerLatexs: List<Latex>
        get() = answers.firstOrNull()?.flatten() ?: listOf()
}
