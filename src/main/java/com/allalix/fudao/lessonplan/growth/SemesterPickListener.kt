/*
 * Handles a semester chosen from the list popup. It closes the popup, marks the row and shows the
 * choice, then calls onPickChanged with the current grade and subject labels and the source
 * "semester".
 */
package com.allalix.fudao.lessonplan.growth

import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.widget.CommonListPop

internal class SemesterPickListener(
        private val pop: CommonListPop,
        private val growthFragment: GrowthFragment
) : CommonListPop.OnItemClickListener {
    override fun onItemClick(position: Int, data: String) {
        pop.dismissPop()
        pop.setSelectedPosition(position)
        // view!! throws if the fragment has no view at the time of the click.
        growthFragment.view!!.findViewById<TextView>(R.id.semesterPickTv).text = data
        // Only grade and subject are passed with the source tag; the newly chosen semester is not
        // an argument.
        val grade =growthFragment.view!!.findViewById<TextView>(R.id.gradePickTv).text.toString()
        val subject =growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text.toString()
        growthFragment.onPickChanged(grade,subject, "semester")
    }
}
