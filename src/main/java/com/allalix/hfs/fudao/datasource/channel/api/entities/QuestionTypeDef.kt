package com.allalix.hfs.fudao.datasource.channel.api.entities

import com.allalix.latex.Latex
import com.allalix.latex.TextLatex

/**
 * The kinds of knowledge-base questions as numbers: 0 a choice question and 3 a multiple-choice
 * question (answered by option letters, see KbQuestion.convertToEasyQuestion), the rest answered
 * in writing. GUESS: the type names the server sends and the other numbers (no caller shows them).
 */
object QuestionTypeDef {
    const val CHOICE = 0
    const val FILL_BLANK = 1
    const val ANSWER = 2
    const val MULTIPLE_CHOICE = 3

    private val NAMES = mapOf("选择题" to CHOICE, "单选题" to CHOICE, "填空题" to FILL_BLANK,
            "解答题" to ANSWER, "多选题" to MULTIPLE_CHOICE)

    @JvmStatic
    fun fromString(type: String?): Int = NAMES[type] ?: ANSWER

    /**
     * What a question's stem begins with: the kind of a choice question, e.g. "（多选题）".
     */
    @JvmStatic
    fun getPrefixLatexs(type: Int): List<Latex> = when (type) {
        MULTIPLE_CHOICE -> listOf(TextLatex("（多选题）"))
        else -> emptyList()
    }
}
