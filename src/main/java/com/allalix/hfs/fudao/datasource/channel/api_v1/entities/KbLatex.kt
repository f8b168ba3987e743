/*
 * Gson-mapped LaTeX fragment: the short JSON keys t, v, h and w fill the type, content, height and
 * width, each defaulting to empty or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import com.allalix.latex.Latex
import com.allalix.latex.LatexType
import java.io.Serializable

data class KbLatex(
    @SerializedName("t")
    val typeStr: String = "",
    @SerializedName("v")
    override val content: String = "",
    @SerializedName("h")
    override val height: Int = 0,
    @SerializedName("w")
    override val width: Int = 0
) : Latex(typeStr, content), Serializable {

    /**
     * Any type string other than table, latex or image, including an empty one, maps to TEXT.
     */
    override val type: String
        get() = when (typeStr) {
            "table" -> LatexType.TABLE
            "latex" -> LatexType.LATEX
            "image" -> LatexType.IMAGE
            else -> LatexType.TEXT
        }
}
