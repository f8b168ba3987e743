/*
 * Wraps one question record and converts it to an EasyQuestion. The question type picks the input
 * kind, each stem's option keys become one row of options, and answer contents are gathered into a
 * single list.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.datasource.channel.api.entities.QuestionTypeDef
import java.io.Serializable

data class KbQuestionV2(
        val id: Long = 0,
        val type: String = "",
        val blocks: KbQuestionBlocks = KbQuestionBlocks()
) : Serializable {
    private val questionType: Int
        get() {
            // The first block type wins, and the top-level type string is used only when blocks
            // list no types.
            return blocks.questionTypes.firstOrNull() ?: QuestionTypeDef.fromString(type)
        }

    fun convertToEasyQuestion(): EasyQuestion {
        // Type 0 maps to input 1, type 3 maps to input 2, and every other type maps to 3.
        val inputType = when (questionType) {
            0 -> 1
            3 -> 2
            else -> 3
        }

        val options = mutableListOf<MutableList<String>>()
        val answer = mutableListOf<MutableList<String>>()

        for (stem in blocks.stems) {
            // Stems without options add no row, so row positions need not match stem positions.
            if (stem.options.sortedOptions.isNotEmpty()) {
                options.add(mutableListOf<String>().also { items ->
                    stem.options.sortedOptions.forEach {
                        items.add(it.key)
                    }
                })
            }
        }
        // For input kind 3 the answer stays empty; otherwise the non-empty items of all answers
        // go, in order, into one inner list.
        if (inputType != 3) {
            answer.add(mutableListOf<String>().also { items ->
                blocks.answers.forEach { subAnswer ->
                    subAnswer.forEach { answerItem ->
                        if (!answerItem.isEmpty()) {
                            answerItem.forEach {
                                items.add(it.content)
                            }
                        }
                    }
                }
            })
        }
        return EasyQuestion(id.toString(), options, answer, inputType)
    }
}
