/*
 * Gson-mapped knowledge-base question that turns its blocks, description and exam-paper references
 * into display Latex lists and a compact EasyQuestion. questionType prefers the first block type
 * and falls back to parsing the type string. The stem, Fudao and conversion paths all branch on
 * questionType. displayQuestionForFudao chains displayQuestionStems (source, type prefix,
 * description and stems) with the first stem's options. convertToEasyQuestion collects the option
 * keys for each stem and puts all answer content into one list.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import com.allalix.hfs.fudao.datasource.channel.api.entities.QuestionTypeDef
import com.allalix.latex.Latex
import com.allalix.latex.LatexConst
import com.allalix.latex.flattenLatex
import com.allalix.latex.TextLatex
import java.io.Serializable

data class KbQuestion(val comment: KbComment = KbComment(),
                      val description: KbDescription = KbDescription(),
                      val id: Long = 0,
                      val knowledges: List<KbKnowledgePoint> = emptyList(),
                      val period: String = "",
                      @SerializedName("refer_exampapers")
                      val referExamPapers: List<KbReferExamPaper> = emptyList(),
                      val subject: String = "",
                      val type: String = "",
                      val difficulty: Int = 0,
                      val blocks: KbQuestionBlocks = KbQuestionBlocks()) : Serializable {


    val displayKnowledges: String
        get() = knowledges.joinToString(separator = ",") { it.name }

    val displayReferExams: String
        get() = referExamPapers.joinToString(separator = "\n") { it.name }

    /**
     * An empty blocks.questionTypes list makes the type come from
     * QuestionTypeDef.fromString(type).
     */
    val questionType: Int
        get() = blocks.questionTypes.firstOrNull() ?: QuestionTypeDef.fromString(type)

    /**
     * 试题出处
     */
    val sourceFrom: List<Latex>
        get() = if (referExamPapers.isNotEmpty()) {
            // Only the first referenced paper supplies the source; with no papers, the list holds
            // one empty TextLatex.
            referExamPapers[0].referExamPagerLatex
        } else {
            listOf(TextLatex(""))
        }

    /**
     * 题干
     */
    val displayQuestionStems: List<Latex>
        get() {
            val questionType = questionType
            // types 0 and 3 show only the first stem unless there are several
            val stems = if (questionType == 0 || questionType == 3) {
                if (blocks.stems.size > 1) {
                    blocks.allStemContent
                } else {
                    blocks.firstStemContent
                }
            } else {
                blocks.allStemContent
            }
            // The order is source, then type prefix, then the description followed by the chosen
            // stems, all flattened into one list.
            return sourceFrom + QuestionTypeDef.getPrefixLatexs(questionType)+ listOf(description, stems).flattenLatex()
        }


    val displayQuestionForFudao : List<Latex>
        get() {
            return listOf(displayQuestionStems, displayOptionsForFudao).flattenLatex()
        }

    private val displayOptionsForFudao : List<Latex>
        get() {
            // Without stems or sorted options, no option lines are added to the Fudao display.
            val stem  = blocks.stems.firstOrNull()?:return emptyList()
            val sortedOptions = stem.options.sortedOptions ?: return emptyList()
            var list : List<Latex> = emptyList()
            sortedOptions.forEach {
                // Each option is rendered as its key in parentheses, then its value, then
                // LatexConst.newLine(); key A gives "(A)".
                list = list + TextLatex("(${it.key})") + it.value + LatexConst.newLine()
            }
            return list
        }



    fun convertToEasyQuestion(): EasyQuestion {
        // Type 0 becomes 1, type 3 becomes 2, and every other type becomes 3.
        val questionType = when (this.questionType) {
            0 -> 1
            3 -> 2
            else -> 3
        }
        val options = ArrayList<ArrayList<String>>()
        val answers = ArrayList<ArrayList<String>>()
        blocks.stems
                .forEach { stems ->
                    val itemOptions = stems.options.sortedOptions
                    // Stems without options add no inner list, so options may hold fewer entries
                    // than there are stems.
                    if (itemOptions.isNotEmpty()) {
                        val singleOptions = ArrayList<String>()
                        itemOptions.forEach { singleOptions.add(it.key) }
                        options.add(singleOptions)
                    }
                }
        // For converted type 3, answers stays empty; otherwise all answer content from every block
        // goes into one inner list, so answers has exactly one entry.
        if (questionType != 3) {
            val singleAnswers = ArrayList<String>()
            blocks.answers.forEach { answer ->
                answer.forEach { itemAnswer ->
                    if (itemAnswer.isNotEmpty()) {
                        itemAnswer.forEach {
                            singleAnswers.add(it.content)
                        }
                    }
                }
            }
            answers.add(singleAnswers)
        }
        // The id is passed as its decimal string.
        return EasyQuestion(id.toString(), options, answers, questionType)
    }
}
