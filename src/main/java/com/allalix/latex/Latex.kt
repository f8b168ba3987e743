package com.allalix.latex

import java.io.Serializable

/**
 * One piece of a question's content: a text, a formula in LaTeX source, an image URL or a table,
 * as its type (LatexType) says.
 */
open class Latex(open val type: String, open val content: String) : Serializable {
    /** The size of an image part (0 when not given). */
    open val height: Int get() = 0
    open val width: Int get() = 0
}

/** A piece of plain text. */
class TextLatex(text: String) : Latex(LatexType.TEXT, text)

/** The piece types. */
object LatexType {
    const val TEXT = "text"
    const val LATEX = "latex"
    const val IMAGE = "image"
    const val TABLE = "table"
}

/** Pieces every question text uses. */
object LatexConst {
    @JvmStatic
    fun newLine(): Latex = TextLatex("\n")
}

/** The pieces of several contents one after the other, each content on its own line. */
fun List<List<Latex>>.flattenLatex(): List<Latex> {
    val result = mutableListOf<Latex>()
    forEachIndexed { index, latexes ->
        if (index > 0) {
            result.add(LatexConst.newLine())
        }
        result.addAll(latexes)
    }
    return result
}
