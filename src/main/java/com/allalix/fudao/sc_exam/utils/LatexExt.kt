/*
 * Converts a KbLatex entity into a Latex, mapping its type name to a LatexType regardless of
 * letter case.
 */
package com.allalix.fudao.sc_exam.utils

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbLatex
import com.allalix.latex.Latex
import com.allalix.latex.LatexType

fun KbLatex.toLatex(): Latex {
    // Unknown type names fall back to plain text
    val latexType = when (this@toLatex.type.toLowerCase()) {
        "image" -> LatexType.IMAGE
        "latex" -> LatexType.LATEX
        "table" -> LatexType.TABLE
        else -> LatexType.TEXT
    }
    // The anonymous subclass reads content, height and width from the entity on every access, so
    // later changes to those fields show through.
    return object : Latex(latexType, this@toLatex.content) {
        override val content: String get() = this@toLatex.content
        override val height: Int get() = this@toLatex.height
        override val width: Int get() = this@toLatex.width
    }
}
