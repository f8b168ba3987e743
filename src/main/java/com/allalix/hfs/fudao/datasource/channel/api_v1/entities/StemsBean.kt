/*
 * Question stem as LaTeX parts plus optional keyed options, which only this class can set.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

class StemsBean : Serializable {
    val stem: List<KbLatex> = emptyList()
    var options: HashMap<String, List<KbLatex>>? = null
        private set
}
