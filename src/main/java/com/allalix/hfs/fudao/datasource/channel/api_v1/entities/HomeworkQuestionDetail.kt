/*
 * Serializable homework question whose computed properties take the type and right answers from
 * the source that matches type: question for 1, hfsQuestion for 3, customQuestion otherwise.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HomeworkQuestionDetail(
        val id: String = "",
        val type: Int = 1,
        val questionStyle: Int = 3,
        val studentAnswer: List<String> = arrayListOf(),
        val markedStudentAnswer: List<String> = arrayListOf(),
        val markOfTeacher: String = "",
        var checkResult: Int? = 4,
        val question: KbQuestion? = null,
        val customQuestion: CustomQuestion? = null,
        val hfsQuestion: HFSQuestion? = null
) : Serializable {

    /**
     * For type 1, more than one block type gives 3, and a single type 3 gives 2, 0 gives 1,
     * anything else 3; other types return questionStyle.
     */
    val realQuestionType: Int get() {
        if (type == 1) {
            val types = question?.blocks?.questionTypes ?: emptyList()
            if (types.size > 1) {
                return 3
            }
            if (types.size == 1) {
                return when (types[0]) {
                    3 -> {
                        2
                    }
                    0 -> {
                        1
                    }
                    else -> {
                        3
                    }
                }
            }
        } else {
            return questionStyle
        }
        // Reached only for type 1 with no block types, including a null question.
        return 3
    }

    /**
     * Throws NullPointerException when the source for type is null.
     */
    val realRightAnswer: MutableList<String> get() = if (type == 1) {
        val answers = ArrayList<String>()
        // Collects each answer's content in nested order.
        question!!.blocks.answers.forEach {
            it.forEach {
                if (it.isNotEmpty()) {
                    it.forEach {
                        answers.add(it.content)
                    }
                }
            }
        }
        answers
    } else if (type == 3) {
        // Style 3 flattens grouped xbAnswers; other styles copy answer.
        if (questionStyle == 3) {
            hfsQuestion!!.xbAnswers.flatten().toMutableList()
        } else {
            hfsQuestion!!.answer.toMutableList()
        }
    } else {
        customQuestion!!.answers.toMutableList()
    }
}
