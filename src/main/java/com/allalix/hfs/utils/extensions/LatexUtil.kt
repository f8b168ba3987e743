package com.allalix.hfs.utils.extensions

import com.allalix.latex.Latex
import com.allalix.latex.LatexType
import com.allalix.yxrequest.raise.entity.latex.KbLatex

/**
 * Turns the server's content pieces (KbLatex: type and content) into the pieces a LatexTextView
 * shows.
 */
object LatexUtil {

    /**
     * One Latex per piece, in the same order. A null list gives an empty one; a piece without a
     * type counts as text, one without content as empty.
     */
    fun toLatexList(list: List<KbLatex?>?): List<Latex> {
        if (list.isNullOrEmpty()) return emptyList()
        return list.filterNotNull().map { Latex(it.type ?: LatexType.TEXT, it.content ?: "") }
    }

    /** Same as toLatexList. */
    fun toLatexs(list: List<KbLatex?>?): List<Latex> = toLatexList(list)
}
