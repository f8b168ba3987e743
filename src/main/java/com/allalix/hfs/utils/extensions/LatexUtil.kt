package com.allalix.hfs.utils.extensions

import com.allalix.latex.Latex
import com.allalix.latex.TextLatex
import com.allalix.networkmodule.utils.JsonUtils
import com.google.gson.reflect.TypeToken
import com.allalix.latex.LatexType
import com.allalix.yxrequest.raise.entity.latex.KbLatex

/**
 * Turns the question bank's content pieces (type and content) into the pieces a LatexTextView
 * draws, in the same order. A piece without a type is plain text; no list gives no pieces.
 */
object LatexUtil {

    fun toLatexList(list: List<KbLatex?>?): List<Latex> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        return list.filterNotNull().mapTo(ArrayList()) { Latex(it.type ?: LatexType.TEXT, it.content ?: "") }
    }

    /**
     * A content given as one string: the JSON list of its pieces ("[{"type":..,"content":..}]"),
     * or else a plain text.
     */
    fun parseLatex(content: String?): List<Latex> {
        if (content.isNullOrEmpty()) {
            return emptyList()
        }
        if (content.trimStart().startsWith("[")) {
            val pieces: List<KbLatex>? = try {
                JsonUtils.fromJson(content, object : TypeToken<List<KbLatex>>() {}.type)
            } catch (e: RuntimeException) {
                null
            }
            if (pieces != null) {
                return toLatexList(pieces)
            }
        }
        return listOf(TextLatex(content))
    }
}
