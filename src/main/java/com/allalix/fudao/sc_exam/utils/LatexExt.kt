package com.allalix.fudao.sc_exam.utils

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbLatex
import com.allalix.latex.Latex
import com.allalix.latex.LatexType

/**
 * Type is mapped once when the wrapper is built. Content, height and width are read from the
 * receiver on each call.
 */
fun KbLatex.toLatex(): Latex {
    return object : Latex {
        // Unknown type names fall back to plain text
        private val latexType = when (this@toLatex.type.name.toLowerCase()) {
            "image" -> LatexType.IMAGE
            "latex" -> LatexType.LATEX
            "table" -> LatexType.TABLE
            else -> LatexType.TEXT
        }

        override fun getContent(): String = this@toLatex.content
        override fun getType(): LatexType = latexType
        override fun getHeight(): Int = this@toLatex.height
        override fun getWidth(): Int = this@toLatex.width

    }
}
