package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A piece of a knowledge-base question as the server sends it: a list of text/LaTeX/image parts.
 */
class KbOption : ArrayList<KbLatex>(), Serializable
