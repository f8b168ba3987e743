/*
 * Formats prevWeekSumSessionTime as a styled hours figure: the number in T18 size followed by the
 * hours label in T04 size, with sizes read from the fragment's resources.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.widget.span.SpanWithChildren
import java.text.DecimalFormat

internal class PrevWeekCreditBuilder(private val growthFragment: GrowthFragment,
                                     private val prevWeekSumSessionTime: Long) : Function1<SpanWithChildren, Unit> {
    override fun invoke(spanWithChildren: SpanWithChildren) {
        // Milliseconds become hours shown with one optional decimal: 9,000,000 gives "2.5",
        // 3,600,000 gives "1" and 0 gives "0".
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T18), init = {
            addText(DecimalFormat("#.#").format(prevWeekSumSessionTime / 60f / 60 / 1000).toString())
        })
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T04), init = {
            addText(" 小时")

        })

    }
}
