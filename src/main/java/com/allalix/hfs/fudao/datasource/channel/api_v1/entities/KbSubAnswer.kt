package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * One sub-question's part of a knowledge-base question: its lines, each a list of
 * text/LaTeX/image parts.
 */
class KbSubAnswer : ArrayList<List<KbLatex>>(), Serializable {
    /**
     * The answer of a choice question as its option letters, e.g. "AC".
     */
    val displayAnswerForChoice: String
        get() = flatten().joinToString(separator = "") { it.content }
}
