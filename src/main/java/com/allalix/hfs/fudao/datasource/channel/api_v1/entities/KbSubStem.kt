/*
 * Holds one sub-stem: its content, read from the JSON field "stem", and its keyed options.
 * contentAndOptions builds a fresh list on each read from the content items, then, for each option
 * in key order, its key, its content and a newline.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import com.allalix.latex.Latex
import com.allalix.latex.TextLatex
import java.io.Serializable

data class KbSubStem(
        var options: KbStemOptions = KbStemOptions(),

        @SerializedName("stem")
        var content: KbStemContent = KbStemContent()
): Serializable{
    val contentAndOptions: List<Latex>
        get() {
            return mutableListOf<Latex>().also { latexes ->
                latexes.addAll(content)
                if (options.sortedOptions.isNotEmpty()) {
                    options.sortedOptions.forEach {
                        latexes.add(TextLatex(it.key))
                        latexes.addAll(it.value)
                        latexes.add(TextLatex("\n"))
                    }
                }
            }
        }
}
