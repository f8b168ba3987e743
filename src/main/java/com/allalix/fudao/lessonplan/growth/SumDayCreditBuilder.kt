/*
 * Formats sumDayOfLearn as a styled count of days: the whole number in T18 size, then the day
 * label in T04 size.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.widget.span.SpanWithChildren

internal class SumDayCreditBuilder(
        private val growthFragment: GrowthFragment,
        private val sumDayOfLearn: Long) : Function1<SpanWithChildren, Unit> {
    override fun invoke(spanWithChildren: SpanWithChildren) {
        // The value is printed as is with toString, with no unit conversion or decimal formatting.
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T18), init = {
            addText(sumDayOfLearn.toString())
        })
        spanWithChildren.addAbsoluteSize(size = growthFragment.resources.getDimension(R.dimen.T04), init = {
            addText(" 天")

        })


    }

}
