/*
 * Converts a list of KbLatex entities to Latex values through toLatex, keeping their order.
 */
package com.allalix.fudao.sc_exam.utils

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbLatex
import com.allalix.latex.Latex

object LatexUtil {
    fun toLatexList(list: List<KbLatex>): List<Latex> {
        return if (list.isEmpty()) emptyList()
        else list.mapTo(ArrayList()) { it.toLatex() }
    }
}
