package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * One sub-question's part of a knowledge-base question: its lines, each a list of
 * text/LaTeX/image parts.
 */
class KbSubExplanation : ArrayList<List<KbLatex>>(), Serializable
