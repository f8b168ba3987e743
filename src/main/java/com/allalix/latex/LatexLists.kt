package com.allalix.latex

/**
 * The pieces of a question block made of parts, each part of paragraphs (an explanation or a
 * solution), in reading order, with a line break after each paragraph.
 */
fun List<List<List<Latex>>>.toLatexList(): List<Latex> =
        flatMap { part -> part.flatMap { paragraph -> paragraph + LatexConst.newLine() } }
