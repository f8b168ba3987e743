/*
 * Builds a two-part styled span showing the allDay millisecond total as hours. The number uses the
 * larger T18 size and the hours label uses T04, both read from the fragment's resources on each
 * call.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.widget.span.SpanWithChildren
import java.text.DecimalFormat

internal class AllDayCreditBuilder(private val growthFragment: GrowthFragment,
                                   private val allDay: Long) : Function1<SpanWithChildren, Unit> {
    override fun invoke(spanWithChildren: SpanWithChildren) {
        // The milliseconds are divided down to hours and shown with at most one decimal and no
        // trailing zero: 5,400,000 gives "1.5", 7,200,000 gives "2" and 0 gives "0".
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T18), init = {
            addText(DecimalFormat("#.#").format(allDay / 60f / 60 / 1000).toString())
        })
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T04), init = {
            addText(" 小时")

        })

    }

}
