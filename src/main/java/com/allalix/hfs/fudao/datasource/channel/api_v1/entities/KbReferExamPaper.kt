/*
 * Describes a referenced exam paper. Its one derived view renders only the name, in full-width
 * parentheses with a trailing newline, so name X gives （X）.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.latex.Latex
import com.allalix.latex.TextLatex
import java.io.Serializable

data class KbReferExamPaper(
        val id: Long = 0,
        val region: String = "",
        val year: Int = 0,
        val name: String = "",
        val category: String = ""
): Serializable {
    val referExamPagerLatex: List<Latex>
        get() = listOf(TextLatex("（${name}）\n"))
}
