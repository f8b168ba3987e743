/*
 * Each add call appends a title view and one content view below whatever is already there. Nothing
 * here clears earlier items.
 */
package com.allalix.fudao.homework.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.latex.Latex
import com.allalix.latex.LatexTextView

/** The analysis sections under a question: each a bold title over its text or formulas. */
class AnalysisItemListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * 14dp in pixels, e.g. 28 at density 2; titles and bodies use halves and quarters of it.
     */
    private val pad = (14 * resources.displayMetrics.density).toInt()

    init {
        orientation = VERTICAL
    }

    fun addTextItem(title: String, text: String) {
        addTitle(title)
        addView(TextView(context).apply {
            // An empty text shows a placeholder; addLatexItem has no such case.
            this.text = if (text.isEmpty()) "暂无" else text
            setPadding(pad, 0, pad, pad / 2)
        })
    }

    fun addLatexItem(title: String, latexs: List<Latex>) {
        addTitle(title)
        addView(LatexTextView(context).apply {
            setPadding(pad, 0, pad, pad / 2)
            setLatexs(latexs)
        })
    }

    private fun addTitle(title: String) {
        addView(TextView(context).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            setPadding(pad, pad / 2, pad, pad / 4)
        })
    }
}
